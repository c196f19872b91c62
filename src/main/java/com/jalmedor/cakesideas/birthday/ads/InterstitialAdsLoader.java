package com.jalmedor.cakesideas.birthday.ads;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.jalmedor.cakesideas.birthday.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads one interstitial into the shared slot in Constants, replacing whatever was there.
 */
public class InterstitialAdsLoader {


    public static void loadInterstitialAd(Context context, String AD_UNIT_ID_INTER) {

        // The empty callback means the load below never waits for initialization to complete.
        MobileAds.initialize(context, initializationStatus -> {

        });

        InterstitialAd.load(context, AD_UNIT_ID_INTER, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        Constants.originalInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the slot keeps a stale ad from being shown after a failed load.
                        Constants.originalInterstitialAd = null;

                        // Handler() binds to the calling thread's looper, so this must be called
                        // from a thread that has one, such as the main thread.
                        // The request flag is set again only after a 3000 ms pause following a
                        // failure.
                        new Handler().postDelayed(() -> Constants.adsRequestPermission = true, 3000); // 3 sec delay

                    }
                });

    }

}
