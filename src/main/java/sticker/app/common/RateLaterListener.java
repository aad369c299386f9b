/*
 * Handles the rate prompt's "later" button by finishing the list screen without saving anything.
 */
package sticker.app.common;

import android.content.DialogInterface;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class RateLaterListener implements DialogInterface.OnClickListener {
    private final StickerPackListActivity activity;

    public RateLaterListener(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is stored, so the rate prompt's "support" flag stays as it was.
        activity.finish();
    }
}
