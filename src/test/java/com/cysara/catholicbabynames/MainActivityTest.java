/*
 * Drives MainActivity under Robolectric through its home rows, drawer, settings, rating flow,
 * sharing and feedback. The tests check the intents it starts, the preferences it writes and the
 * dialogs it shows. start() clears the static AdUtils state before each test builds a fresh,
 * set-up activity, because those statics would otherwise carry an ad or a show count over from an
 * earlier test. Helpers lay out and read home rows, fire drawer items, and run the main looper so
 * that posted work has finished before anything is asserted.
 */
package com.cysara.catholicbabynames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cysara.catholicbabynames.fragments.HomeFragment;
import com.cysara.catholicbabynames.utils.AdUtils;
import com.cysara.catholicbabynames.utils.Funcs;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PACKAGE = "com.cysara.catholicbabynames";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        AdUtils.interstitialAd = null;
        AdUtils.isAdShownOnce = false;
        AdUtils.showCountAd = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Runs every task queued on the main looper, such as an ad closing or a dialog button's
     * handler, so that assertions see their results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Removes and returns the oldest intent the activity has started and not yet been read, so
     * each call gives a different intent, or null once none are left.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private View homeRow(int position) {
        RecyclerView home = activity.findViewById(R.id.recyclerHome);
        // Laying the list out in a 1000 by 2000 box creates the row views, so getChildAt returns a
        // row rather than null. The child index matches the adapter position only while the list
        // sits at its top.
        home.layout(0, 0, 1000, 2000);
        return home.getChildAt(position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void drawerItem(int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Opens the rating dialog from the drawer and checks that its positive button stays disabled
     * until stars are chosen. It then sets the stars, submits and returns whatever dialog comes
     * next; which dialog that is depends on the star count, as the two rating tests show.
     */
    private AlertDialog rate(float stars) {
        drawerItem(R.id.nav_rate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((RatingBar) dialog.findViewById(R.id.mRatingBar)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensOnHomeWithThreeRows() {
        assertEquals("Catholic Baby Names", activity.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        String[] titles = {"Catholic Name For Girls", "Catholic Name For Boys", "Our Apps"};
        String[] topics = {"Catholic Girl Names", "Catholic Boy Names", "Advertisement"};
        int[] banners = {R.drawable.catholic_girl, R.drawable.catholic_boy, R.drawable.banner_home5};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(homeRow(i), R.id.txtTitle));
            assertEquals(topics[i], text(homeRow(i), R.id.txtTopic));
            // The banner is matched by the drawable resource it was inflated from, not by
            // comparing pixels.
            assertEquals(banners[i], shadowOf(((ImageView) homeRow(i).findViewById(R.id.imgBanner)).getDrawable()).getCreatedFromResId());
        }
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // android.R.id.home is the toggle's button. The drawer slides open, so the looper is
        // advanced one second and computeScroll is called to finish the slide before isDrawerOpen
        // is checked.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void homeRowsOpenTheNameListsAndOurApps() {
        // Robolectric reports a connected network by default, so onCreate has already loaded an
        // ad.
        assertTrue(AdUtils.interstitialAd.isLoaded());
        homeRow(0).performClick();
        // The girl and boy rows are idled because their activity starts only once the loaded ad
        // has closed on the looper. The Our Apps row starts the store search at once.
        idle();
        assertEquals(GirlNamesListActivity.class.getName(), next().getComponent().getClassName());
        homeRow(1).performClick();
        idle();
        assertEquals(BoyNamesListActivity.class.getName(), next().getComponent().getClassName());
        homeRow(2).performClick();
        assertEquals("market://search?q=pub:Example+Publisher", next().getDataString());
    }

    @Test
    public void withoutNetworkNoAdLoadsAndRowsOpenAtOnce() {
        // With no active network, Funcs.hasNetworkConnection is false for the activity built next,
        // so it loads no ad.
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // This clears the ad that start() already loaded, so the null check below shows that
        // nothing new was loaded.
        AdUtils.interstitialAd = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(AdUtils.interstitialAd);
        homeRow(1).performClick();
        // With no ad to show, the boy list starts without the looper being idled.
        assertEquals(BoyNamesListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void settingsSaveTheShareOptionAtOnceAndTheFontSizeForTheNamePages() {
        drawerItem(R.id.nav_settings);
        assertEquals("Settings", activity.getTitle().toString());
        View root = activity.getWindow().getDecorView();
        assertEquals("Catholic Baby Names \nVersion 1.0", text(root, R.id.app_version));
        ((RadioButton) activity.findViewById(R.id.radioButtonShareText)).performClick();
        // Index 1 is the text-only share option, as share(1) in ShareTest shows by sending
        // text/plain.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("shareOptionIndex", 0));

        SeekBar seekBar = activity.findViewById(R.id.fontSizeSeekBar);
        assertEquals(30, seekBar.getProgress());
        TextView sample = activity.findViewById(R.id.txtFontSizeSample);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, activity.getResources().getDisplayMetrics());
        seekBar.setProgress(0);
        // Sizes are compared in pixels through one sp converted with the display metrics: progress
        // 0 gives 20 sp and progress 49 gives 29 sp.
        assertEquals(20 * sp, sample.getTextSize(), 0.01);
        seekBar.setProgress(49);
        assertEquals(29 * sp, sample.getTextSize(), 0.01);
        // The toast appears only when tracking stops. fontSize is read after pause(), so the saved
        // value must be there by that point.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("Font Size :29", ShadowToast.getTextOfLatestToast());
        controller.pause();
        assertEquals(29, PreferenceManager.getDefaultSharedPreferences(activity).getInt("fontSize", 0));

        // A new boy pager reads the saved size. With no pos extra it opens at position 0, so its
        // first page, tagged view0, shows the quote at 29 sp.
        CatholicBoysActivity names = Robolectric.buildActivity(CatholicBoysActivity.class).setup().get();
        TextView quote = names.findViewById(R.id.pager).findViewWithTag("view0").findViewById(R.id.quote);
        assertEquals(29 * sp, quote.getTextSize(), 0.01);
    }

    @Test
    public void fiveStarsLeadThroughTheConfirmDialogToTheStoreAndTheRatedFlag() {
        // Five stars lead to a confirm dialog. The rated flag stays false until that dialog's
        // positive button opens the store details page.
        AlertDialog confirm = rate(5);
        assertFalse(Funcs.isRatedApp(activity));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + PACKAGE, next().getDataString());
        assertTrue(Funcs.isRatedApp(activity));
    }

    @Test
    public void fewerStarsMailTheChosenReasonsAndSetTheRatedFlag() {
        // Three stars lead to a feedback dialog instead. The reasons whose boxes are checked, here
        // the second and fifth, are listed in the mail text.
        AlertDialog feedback = rate(3);
        ((CheckBox) feedback.findViewById(R.id.chkFb2)).setChecked(true);
        ((CheckBox) feedback.findViewById(R.id.chkFb5)).setChecked(true);
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String mail = next().getStringExtra(Intent.EXTRA_TEXT);
        // The mail is passed as the message, so a failing check prints the whole text.
        assertTrue(mail, mail.contains("reasons: \n\t\n* Found bugs or crash\n* Lack some features\n\n"));
        assertTrue(Funcs.isRatedApp(activity));
    }

    @Test
    public void storePageFallsBackToTheWebWithoutAStoreApp() {
        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        // Only a browser resolves the web address, and checkActivities makes starting an
        // unresolved intent fail. The market link therefore cannot start, and rateApp must fall
        // back to the https store page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser("org.example.browser"));
        shadowOf(activity.getApplication()).checkActivities(true);
        Funcs.rateApp(activity);
        assertEquals(web, next().getDataString());
    }

    @Test
    public void backOnHomeAsksForARatingOnceUntilRated() {
        // The first back shows the rating dialog and keeps the activity. The second back finishes
        // it, because isRatingAsked is now set.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // rateApp sets the rated flag, so a fresh activity, whose own isRatingAsked starts false,
        // still finishes on its first back.
        Funcs.rateApp(activity);
        MainActivity rated = Robolectric.buildActivity(MainActivity.class).setup().get();
        rated.onBackPressed();
        assertTrue(rated.isFinishing());
    }

    /**
     * Builds the smallest ResolveInfo the shadow package manager needs to report an activity in
     * the given package. It is used for both the browser and the mail app.
     */
    private static ResolveInfo browser(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void feedbackMailGoesToGmailWhenThereIsOne() {
        // Registering a text/plain send handler in the mail package makes Funcs.feedback address
        // its intent to that package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), browser("com.google.android.gm"));
        drawerItem(R.id.nav_feedback);
        Intent mail = next();
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback on Catholic Baby Names", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Version:1.0"));
    }

    @Test
    public void drawerSharesTheAppShowsOurAppsAndGoesHome() {
        drawerItem(R.id.nav_share);
        // Sharing goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PACKAGE));
        drawerItem(R.id.nav_our_apps);
        assertEquals("market://search?q=pub:Example+Publisher", next().getDataString());
        // Settings is opened first, so the home check afterwards proves that nav_home replaced it.
        drawerItem(R.id.nav_settings);
        drawerItem(R.id.nav_home);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }
}
