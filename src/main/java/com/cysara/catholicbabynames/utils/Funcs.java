/*
 * Static helpers for the network check, feedback email, sharing, store links and a rating flow.
 * The flow starts at showRatingDialog. A 5-star rating leads to showRatingConfirmDialog and then
 * rateApp, which opens the store listing. Any other rating leads to showFeedbackDialog, which
 * builds a list of reasons and sends it through feedback(Context, String). rateApp and a sent
 * feedback both set the "isRatedApp" flag that isRatedApp reads. The static fields mRating and
 * msgFeedback carry values between a dialog's listeners and keep them across dialogs.
 */
package com.cysara.catholicbabynames.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.cysara.catholicbabynames.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Funcs {

    //Check Network connection
    public static boolean hasNetworkConnection(Context cxt) {
        ConnectivityManager connManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which gives false here, as
        // does a network that exists but is not connected.
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * Written by rateApp and by the feedback dialog's SEND button; closing or cancelling a dialog
     * never sets it.
     */
    private static void setSharedPrefRatedApp(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ratingPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor ePref = pref.edit();
        ePref.putBoolean("isRatedApp", true);
        ePref.commit();
    }

    /**
     * Returns false until one of those paths has run, because false is the default.
     */
    public static boolean isRatedApp(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ratingPreference", Context.MODE_PRIVATE);
        return pref.getBoolean("isRatedApp", false);
    }


    /**
     * Set by the rating bar listener and read by the RATE button. The button stays disabled until
     * a rating change in that dialog has set this.
     */
    public static float mRating;
    public static String msgFeedback = "";

    public static void feedback(Context cxt){


        try {
            PackageManager manager = cxt.getPackageManager();
            // A failed lookup throws into the catch below, so no email screen opens at all.
            String version = manager.getPackageInfo(cxt.getPackageName(), 0).versionName;

            //calling gmail app containing gmail string
            Intent gmail = new Intent(Intent.ACTION_SEND);
            gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{cxt.getResources().getString(R.string.email_address_developer)});
            gmail.putExtra(Intent.EXTRA_SUBJECT, cxt.getResources().getString(R.string.email_subject_feedback) + " " + cxt.getResources().getString(R.string.app_name));

            String msg = "Version:" + version + "\n\t" + cxt.getResources().getString(R.string.email_message_feedback);
            gmail.putExtra(Intent.EXTRA_TEXT, msg);
            gmail.setType("text/plain");

            List<ResolveInfo> matches = manager.queryIntentActivities(gmail, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches) {
                // Prefers an activity whose package ends in ".gm" or whose class name contains
                // "gmail"; the last such match in the list wins.
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                    best = info;
                }
            }

            // When nothing matches, the intent stays implicit and the system resolves the handler.
            if (best != null)
                gmail.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            cxt.startActivity(gmail);
        } catch (Exception e) {
           //ignored
        }


    }



    public static void shareApp(Context cxt) {


        // The store link is built from the running package name, so it follows the installed
        // application id.
        String msgShare = "Try " + cxt.getResources().getString(R.string.app_name) + " Android App available on Play Store. Download Link:  https://play.google.com/store/apps/details?id=" + cxt.getPackageName();

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, cxt.getResources().getString(R.string.app_name) + " Android App");
        send.putExtra(Intent.EXTRA_TEXT, msgShare);
        cxt.startActivity(Intent.createChooser(send, "Share " + cxt.getResources().getString(R.string.app_name) + " with:"));


    }



    /**
     * Shares a name page as shareOptionIndex says: 0 an image of the page, 1 its text, 2 both.
     * The image goes out as a content URI from the app's FileProvider.
     */
    public static void shareNamePage(Context cxt, View page, int shareOptionIndex) {
        // Counts a share as a user action toward the next interstitial without ever reaching the
        // show value itself.
        AdUtils.incrementAdCountOnUserAction();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // Text goes in for every index except 0, and the image for every index except 1. So 2, or
        // any other value, sends both.
        if (shareOptionIndex != 0) {
            send.putExtra(Intent.EXTRA_TEXT, ((TextView) page.findViewById(R.id.quote)).getText().toString());
        }
        if (shareOptionIndex != 1) {
            try {
                // The bitmap copies the view at its current size, so the page must already be laid
                // out with a nonzero width and height.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                page.draw(new Canvas(bitmap));
                // A fixed file name in the cache directory, overwritten on each share.
                File file = new File(cxt.getCacheDir(), "images/name.png");
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // The authority is the package name plus ".fileprovider"; a FileProvider must be
                // declared with that authority and must cover this cache path.
                send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(cxt, cxt.getPackageName() + ".fileprovider", file));
                // Replaces text/plain, so any attached text travels with an image type.
                send.setType("image/png");
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cxt.startActivity(Intent.createChooser(send, "Share name with:"));
    }



    //Other Apps

    public static void showOurApps(Context cxt) {
        // Tries the store app's market scheme first and falls back to a web URL when no activity
        // handles it.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:Example+Publisher"));
            cxt.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher")));
        }
    }


    public static void showRatingDialog(final Context cxt) {

        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("Request for rating");
        builder.setIcon(R.mipmap.ic_launcher);
        LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertContent = inflater.inflate(R.layout.dialog_rating_request, null);

        final RatingBar mRatingBar = alertContent.findViewById(R.id.mRatingBar);
        final TextView txtRateTite = alertContent.findViewById(R.id.txtRateTite);
        final TextView txtRateDesc = alertContent.findViewById(R.id.txtRateDesc);


        builder
                .setPositiveButton("RATE",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Only an exact 5.0 goes to the store confirmation; every other
                                // value, half stars included, goes to the feedback dialog.
                                if (mRating == 5.0) {

                                    Funcs.showRatingConfirmDialog(cxt);

                                } else {

                                    Funcs.showFeedbackDialog(cxt);
                                }


                            }
                        })
                .setNegativeButton("CLOSE",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                .setView(alertContent);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton is only usable after show(), so the disabling must follow it. This keeps RATE
        // off until a star is chosen.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);

                mRating = rating;
                txtRateTite.setVisibility(View.VISIBLE);
                txtRateDesc.setVisibility(View.INVISIBLE);
                // Labels exist only for whole ratings; a half-star value matches no branch and
                // keeps the previous title.
                if (rating == 5) {

                    txtRateTite.setText("Loved it");


                } else if (rating == 4) {

                    txtRateTite.setText("Liked it");

                } else if (rating == 3) {

                    txtRateTite.setText("It's ok");

                } else if (rating == 2) {

                    txtRateTite.setText("Disliked it");

                } else if (rating == 1) {

                    txtRateTite.setText("Hated it");
                }

            }


        });
    }

    public static void rateApp(Context cxt) {

        // The flag is set before the store opens, so it stays set even if the user leaves without
        // rating.
        Funcs.setSharedPrefRatedApp(cxt);
        // Falls back to the web listing when no activity handles the market scheme.
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cxt.getPackageName()));
            cxt.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            cxt.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + cxt.getPackageName())));
        }

    }

    public static void showRatingConfirmDialog(final Context cxt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("Glad you loved it :)");
        builder.setIcon(R.mipmap.ic_launcher);
        LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertContent = inflater.inflate(R.layout.dialog_rating_confirm, null);


        builder
                .setPositiveButton("RATE ON GOOGLE PLAY",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                Funcs.rateApp(cxt);


                            }
                        })
                .setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                .setView(alertContent).setCancelable(false);


        builder.create().show();

        // Tapping the dialog body opens the store too, just like the positive button.
        alertContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Funcs.rateApp(cxt);
            }
        });


    }

    /**
     * Same lookup and launch as feedback(Context), but the body carries the chosen reasons. The
     * parameter hides the static field of the same name.
     */
    public static void feedback(Context cxt, String msgFeedback) {


        try {
            PackageManager manager = cxt.getPackageManager();
            String version = manager.getPackageInfo(cxt.getPackageName(), 0).versionName;

            //calling gmail app containing gmail string
            Intent gmail = new Intent(Intent.ACTION_SEND);
            gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{cxt.getResources().getString(R.string.email_address_developer)});
            gmail.putExtra(Intent.EXTRA_SUBJECT, cxt.getResources().getString(R.string.email_subject_feedback) + " " + cxt.getResources().getString(R.string.app_name));

            // With no boxes checked, msgFeedback is empty and the body holds only the version, the
            // fixed lead-in and the closing string.
            String msg = "Version:" + version + "\n I don't like this app due to the following reasons: \n\t" + msgFeedback+ "\n\n\t" + cxt.getResources().getString(R.string.email_message_feedback);
            gmail.putExtra(Intent.EXTRA_TEXT, msg);
            gmail.setType("text/plain");

            List<ResolveInfo> matches = manager.queryIntentActivities(gmail, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                    best = info;
                }
            }

            if (best != null)
                gmail.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            cxt.startActivity(gmail);
        } catch (Exception e) {
            //ignored
        }


    }

    public static void showFeedbackDialog(final Context cxt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("Help us to improve");
        builder.setIcon(R.mipmap.ic_launcher);
        LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertContent = inflater.inflate(R.layout.dialog_rating_feedback, null);

        final CheckBox chkFb1 = alertContent.findViewById(R.id.chkFb1);
        final CheckBox chkFb2 = alertContent.findViewById(R.id.chkFb2);
        final CheckBox chkFb3 = alertContent.findViewById(R.id.chkFb3);
        final CheckBox chkFb4 = alertContent.findViewById(R.id.chkFb4);
        final CheckBox chkFb5 = alertContent.findViewById(R.id.chkFb5);

        builder
                .setPositiveButton("SEND",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Cleared first because the static field keeps the previous
                                // dialog's text, which would otherwise pile up.
                                msgFeedback = "";

                                // Reasons are appended in box order, each on its own line after
                                // "\n* ".
                                if (chkFb1.isChecked())
                                    msgFeedback = msgFeedback + "\n* I don't like the design";
                                if (chkFb2.isChecked())
                                    msgFeedback = msgFeedback + "\n* Found bugs or crash";
                                if (chkFb3.isChecked())
                                    msgFeedback = msgFeedback + "\n* It's too complicated";
                                if (chkFb4.isChecked())
                                    msgFeedback = msgFeedback + "\n* Poor translation";
                                if (chkFb5.isChecked())
                                    msgFeedback = msgFeedback + "\n* Lack some features";
                                Funcs.feedback(cxt, msgFeedback);
                                // A sent feedback marks the app as rated, just as rateApp does.
                                Funcs.setSharedPrefRatedApp(cxt);
                            }
                        })
                .setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                .setView(alertContent).setCancelable(false);


        builder.create().show();

        // A tap on the dialog body outside the checkboxes opens the store listing through rateApp,
        // which also sets the rated flag.
        alertContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Funcs.rateApp(cxt);
            }
        });


    }
}
