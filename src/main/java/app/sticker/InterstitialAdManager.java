/*
 * Holds one interstitial ad for the whole process. init creates the ad and starts loading it, and
 * showIfLoaded shows it once it is ready. Closing the ad starts the next load, so a fresh ad is
 * usually waiting for the next call.
 */
package app.sticker;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
    public static final InterstitialAdManager instance = new InterstitialAdManager();
    // Google's documented test unit for interstitials.
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    public InterstitialAd interstitialAd;

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading on close means the next showIfLoaded does not find an ad that has
                // already been shown.
                load();
            }
        });
        load();
    }

    private void load() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showIfLoaded() {
        // Before init the field is still null, and while a load is pending isLoaded is false. In
        // either case nothing is shown.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
