/*
 * Keeps one static interstitial ad and decides on each call whether to show it.
 * showInterstitialAdWithAction shows the ad only when the call counter, the interval stored in the
 * "adTimePreference" file and the load state all allow it. In that case the caller's action runs
 * after the ad closes, and AdListenerWithAction then reloads the ad. Otherwise the action runs at
 * once. initAndLoadInterstitialAd creates the ad, resets the counter and stores the interval in
 * seconds.
 */
package com.cysara.catholicbabynames.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

public class AdUtils {

    //Debugging
    public static String APP_ID_DEBUG = "ca-app-pub-3940256099942544~3347511713";//test
    public static String AD_UNIT_ID_DEBUG = "ca-app-pub-3940256099942544/1033173712";//test

    //Release
    public static final String APP_ID_RELEASE = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";//live
    public static final String AD_UNIT_ID_RELEASE = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";//live

    /**
     * Stays false until the first show. Until then showCountAd is never incremented, so the count
     * check always passes.
     */
    public static Boolean isAdShownOnce = false;
    public static final String PREF_AD_TIME = "adTimePreference";
    public static final String PREF_VAL_AD_TIME = "adTime";
    public static final String PREF_VAL_INTERVAL = "adInterval";

    public static InterstitialAd interstitialAd;
    /**
     * Counts calls after the first show; an ad may show only when this is a multiple of 5.
     */
    public static int showCountAd;
    private static final Funcs ourInstance = new Funcs();

    public static Funcs getInstance() {

        return ourInstance;
    }

    private AdUtils() {
    }

    //Ads
    public static void initAndLoadInterstitialAd(Context context, long adInterval) {
        // Each call creates a new ad and starts loading it; the show path checks isLoaded before
        // calling show.
        interstitialAd = new InterstitialAd(context);

        MobileAds.initialize(context, APP_ID_RELEASE);
        interstitialAd.setAdUnitId(AD_UNIT_ID_RELEASE);
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

        // Resetting here restarts the every-fifth-call cycle for the new ad.
        isAdShownOnce = false;
        showCountAd = 0;
        setSharedPrefAdInterval(context, adInterval);
    }

    public static boolean showInterstitialAdWithAction(Context context, AdListenerWithAction adListenerWithAction) {

        // The counter is bumped before the checks, so after a show the fifth following call is the
        // next that can pass isAdCountOk (counts 1 to 4 fail, 5 passes).
        incrementAdCountIfShownOnce();
        boolean isAdShown = false;

        if (interstitialAd == null) {
            // A missing ad is set up with a 120-second interval, the same as the default read in
            // isAdTimeElapsed. This call runs the action without showing anything.
            AdUtils.initAndLoadInterstitialAd(context, 2 * 60);
            adListenerWithAction.onNextAction();
            return isAdShown;
        }

        if (isAdCountOk() && isAdTimeElapsed(context) && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The action is deferred: this listener's onAdClosed runs it and then reloads the ad.
            interstitialAd.setAdListener(adListenerWithAction);
            isAdShown = true;
            isAdShownOnce = true;
            // Stamps the show time that isAdTimeElapsed compares against.
            setSharedPrefAdTime(context);
        } else {
            // Loads only when the ad is neither loaded nor loading, so no second request starts
            // while one is pending.
            if (!interstitialAd.isLoaded() && !interstitialAd.isLoading())
                loadInterstitialAgain();
            adListenerWithAction.onNextAction();
            isAdShown = false;
        }

        return isAdShown;
    }

    public static void loadInterstitialAgain() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Needs interstitialAd to be set, as initAndLoadInterstitialAd does.
        interstitialAd.loadAd(adRequest);
    }

    public static void openActivityWithAd(final Context mContext, final Intent mIntent) {

        showInterstitialAdWithAction(mContext, new AdListenerWithAction() {
            @Override
            public void onNextAction() {

                mContext.startActivity(mIntent);
            }
        });
    }

    public static void finishActivityAfterAd(final Context mContext) {

        // The action casts the context, so mContext must be an AppCompatActivity.
        showInterstitialAdWithAction(mContext, new AdListenerWithAction() {
            @Override
            public void onNextAction() {

                ((AppCompatActivity) mContext).finish();
            }
        });
    }


    //SharedPref
    public static boolean isAdTimeElapsed(Context context) {
        SharedPreferences prefTime = context.getSharedPreferences(PREF_AD_TIME, Context.MODE_PRIVATE);
        // With no stored time the default 0 makes the elapsed time the whole clock value, so the
        // first check passes.
        long lastAdTime = prefTime.getLong(PREF_VAL_AD_TIME, 0);
        long interval = prefTime.getLong(PREF_VAL_INTERVAL, 120);

        long currentTime = Calendar.getInstance().getTimeInMillis();

        // The interval is stored in seconds, hence the factor 1000. With 120 and a show at time T,
        // the next show is allowed only after T + 120000 ms.
        return currentTime - lastAdTime > interval * 1000;

    }

    public static void setSharedPrefAdTime(Context context) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        SharedPreferences prefTime = context.getSharedPreferences(PREF_AD_TIME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ePref = prefTime.edit();
        ePref.putLong(PREF_VAL_AD_TIME, currentTime);
        ePref.commit();

    }

    public static void setSharedPrefAdInterval(Context context, long interval) {
        SharedPreferences prefTime = context.getSharedPreferences(PREF_AD_TIME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ePref = prefTime.edit();
        ePref.putLong(PREF_VAL_INTERVAL, interval);
        ePref.commit();
    }


    //AdCount check

    public static Boolean isAdCountOk() {
        return showCountAd % 5 == 0;
    }

    public static void incrementAdCountIfShownOnce() {

        if (isAdShownOnce)

            showCountAd++;

    }

    /**
     * Moves the counter toward the next show but never onto a multiple of 5. At 3 it becomes 4,
     * and at 4 it stays 4, so the next showInterstitialAdWithAction call makes it 5 and may show
     * an ad.
     */
    public static void incrementAdCountOnUserAction() {

        if (isAdShownOnce) {

            if ((showCountAd + 1) % 5 != 0)
                showCountAd++;

        }

    }

}
