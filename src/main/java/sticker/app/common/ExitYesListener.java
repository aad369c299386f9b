/*
 * Handles the exit prompt's "yes" button by finishing the list screen it was given.
 */
package sticker.app.common;

import android.content.DialogInterface;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class ExitYesListener implements DialogInterface.OnClickListener {
    private final StickerPackListActivity activity;

    public ExitYesListener(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishing the list activity also removes the dialog that belongs to it.
        activity.finish();
    }
}
