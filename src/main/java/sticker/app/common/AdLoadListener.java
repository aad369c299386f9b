/*
 * Ties the list screen's banner visibility to ad loading: the banner appears when an ad has loaded
 * and is hidden when loading fails. It changes only activity.adView, so that view must exist
 * before any ad event arrives.
 */
package sticker.app.common;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

/** Shows the banner once an ad has loaded and hides it when none could be loaded. */
public class AdLoadListener extends AdListener {
    private final StickerPackListActivity activity;

    public AdLoadListener(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Removes the banner from the layout so no empty space is left while no ad is available.
        activity.adView.setVisibility(View.GONE);
    }
}
