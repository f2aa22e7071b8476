package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the Google banner ads that the screens add while ads are not bought.
 */
public class AdsUtils {

    public static void showGoogleBannerAd(Activity activity, AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
