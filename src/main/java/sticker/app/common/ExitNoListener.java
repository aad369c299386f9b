/*
 * Handles the exit prompt's "no" button: it closes the dialog and the list screen stays open.
 */
package sticker.app.common;

import android.content.DialogInterface;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class ExitNoListener implements DialogInterface.OnClickListener {
    /**
     * The activity is accepted but not kept, because dismissing needs only the dialog.
     */
    public ExitNoListener(StickerPackListActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
