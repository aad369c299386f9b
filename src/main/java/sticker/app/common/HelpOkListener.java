/*
 * Handles the help dialog's OK button: it only closes the dialog and stores nothing.
 */
package sticker.app.common;

import android.content.DialogInterface;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class HelpOkListener implements DialogInterface.OnClickListener {
    /**
     * The activity is accepted but not kept, because dismissing needs only the dialog.
     */
    public HelpOkListener(StickerPackListActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
