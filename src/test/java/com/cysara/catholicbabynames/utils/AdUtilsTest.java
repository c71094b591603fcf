/*
 * Tests AdUtils' interstitial ad rules on a boy name pager under Robolectric, where a shown ad
 * closes through a task posted to the main looper. loadAnAd loads an ad with a 120 second
 * interval. show() counts how often the follow-up action runs, and lastAdSecondsAgo backdates the
 * saved time of the last ad. Together they check that the action runs after the ad closes or at
 * once when no ad shows, the count and time gates, and that a fresh ad is requested after one is
 * used.
 */
package com.cysara.catholicbabynames.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cysara.catholicbabynames.CatholicBoysActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    private CatholicBoysActivity activity;
    private int actions;
    private final AdListenerWithAction action = new AdListenerWithAction() {
        @Override
        public void onNextAction() {
            actions++;
        }
    };

    @Before
    public void loadAnAd() {
        activity = Robolectric.buildActivity(CatholicBoysActivity.class).setup().get();
        AdUtils.initAndLoadInterstitialAd(activity, 120);
    }

    private boolean show() {
        return AdUtils.showInterstitialAdWithAction(activity, action);
    }

    private void lastAdSecondsAgo(long seconds) {
        activity.getSharedPreferences(AdUtils.PREF_AD_TIME, Context.MODE_PRIVATE).edit()
                .putLong(AdUtils.PREF_VAL_AD_TIME, Calendar.getInstance().getTimeInMillis() - seconds * 1000).commit();
    }

    @Test
    public void backOnANameScreenShowsTheAdThenFinishesAndLoadsTheNext() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Back shows the ad at once, which uses it up. Finishing the activity and loading the next
        // ad happen only when the close runs on the looper.
        assertFalse(AdUtils.interstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(AdUtils.interstitialAd.isLoaded());
    }

    @Test
    public void afterAnAdTheNextWaitsForTheFifthTryAndTheInterval() {
        assertTrue(show());
        assertEquals(0, actions);
        shadowOf(Looper.getMainLooper()).idle();
        // The action waits for the ad to close, so it runs only after the looper idles.
        assertEquals(1, actions);
        for (int i = 1; i <= 5; i++) {
            // Right after an ad, each try returns false but still runs the action at once, so five
            // tries add five actions on top of the first.
            assertFalse(show());
        }
        assertEquals(6, actions);
        // A count of 9 and a last ad 121 seconds ago clear both gates, so an ad shows again.
        AdUtils.showCountAd = 9;
        lastAdSecondsAgo(121);
        assertTrue(show());
    }

    @Test
    public void theIntervalMustBeExceeded() {
        // 119 seconds is under the 120 second interval set in loadAnAd and 121 is over it. Raising
        // the interval to 300 makes the same 121 seconds too short.
        lastAdSecondsAgo(119);
        assertFalse(AdUtils.isAdTimeElapsed(activity));
        lastAdSecondsAgo(121);
        assertTrue(AdUtils.isAdTimeElapsed(activity));
        AdUtils.setSharedPrefAdInterval(activity, 300);
        assertFalse(AdUtils.isAdTimeElapsed(activity));
    }

    @Test
    public void userActionsCountOnlyAfterAnAdAndNeverReachTheNextShow() {
        // Before any ad has shown, a user action leaves the count at 0.
        AdUtils.incrementAdCountOnUserAction();
        assertEquals(0, AdUtils.showCountAd);
        show();
        for (int i = 0; i < 6; i++) {
            AdUtils.incrementAdCountOnUserAction();
        }
        // Six increments after an ad end at 4, not 6, so the count stops short of the level that
        // would allow the next ad.
        assertEquals(4, AdUtils.showCountAd);
    }

    @Test
    public void withoutALoadedAdTheActionRunsAtOnceAndAnAdIsRequested() {
        // A new ad object that is not loaded: show returns false, runs the action at once and
        // starts a load.
        AdUtils.interstitialAd = new InterstitialAd(activity);
        assertFalse(show());
        assertEquals(1, actions);
        assertTrue(AdUtils.interstitialAd.isLoaded());

        // With no ad object at all, one is created and loaded, and the action still runs at once.
        AdUtils.interstitialAd = null;
        assertFalse(show());
        assertEquals(2, actions);
        assertTrue(AdUtils.interstitialAd.isLoaded());
    }
}
