package com.jalmedor.cakesideas.birthday;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * An interstitial that was loaded but can't be shown, as when it has expired: show() reports the
 * failure to the app's callback.
 */
public class AdThatFailsToShow extends InterstitialAd {

    /**
     * show() needs this to be set first; with no callback it throws a NullPointerException.
     */
    private FullScreenContentCallback callback;

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        // Only the failure path runs; nothing is shown and no other callback is made.
        callback.onAdFailedToShowFullScreenContent(new AdError());
    }
}
