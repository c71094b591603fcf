package com.cysara.catholicbabynames.utils;

import com.google.android.gms.ads.AdListener;

/**
 * Override onNextAction with the work to do after an ad. AdUtils runs it at once when no ad is
 * shown.
 */
public class AdListenerWithAction extends AdListener {


    /**
     * Called when the ad is closed; runs the pending action and loads the next ad.
     */
    @Override
    public void onAdClosed() {
        //perform your action here
        onNextAction();
        AdUtils.loadInterstitialAgain();
    }

    /**
     * The default does nothing.
     */
    public void onNextAction() {

    }

}
