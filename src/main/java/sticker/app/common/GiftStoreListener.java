/*
 * Handles the gift dialog's store button by opening the publisher_store_url string through
 * StickerPackListActivity.openUrl.
 */
package sticker.app.common;

import android.content.DialogInterface;

import ralnodor.socialz.stickersforwhatsapp.R;
import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

/** Opens the publisher's page in the store. */
public class GiftStoreListener implements DialogInterface.OnClickListener {
    private final StickerPackListActivity activity;

    public GiftStoreListener(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL comes from resources, so it can change without code edits. The dialog is not
        // dismissed here.
        StickerPackListActivity.openUrl(activity, activity.getString(R.string.publisher_store_url));
    }
}
