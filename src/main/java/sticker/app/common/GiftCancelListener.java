/*
 * Handles the gift dialog's cancel button: it only closes the dialog and changes nothing else.
 */
package sticker.app.common;

import android.content.DialogInterface;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class GiftCancelListener implements DialogInterface.OnClickListener {
    /**
     * The activity is accepted but not kept, because dismissing needs only the dialog.
     */
    public GiftCancelListener(StickerPackListActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
