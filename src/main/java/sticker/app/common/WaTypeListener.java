/*
 * On a click, records the chosen WhatsApp variant number, closes the chooser dialog and reloads
 * the packs behind a progress dialog.
 */
package sticker.app.common;

import android.view.View;

import app.sticker.WhatsAppUtils;
import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

/** A row of the WhatsApp chooser: stores its variant and reloads the packs from that variant's provider. */
public class WaTypeListener implements View.OnClickListener {
    private final StickerPackListActivity activity;
    private final int whatsType;

    WaTypeListener(StickerPackListActivity activity, int whatsType) {
        this.activity = activity;
        this.whatsType = whatsType;
    }

    @Override
    public void onClick(View view) {
        // Stores WhatsType and switches StickerPackLoader.authority to the variant's provider. It
        // must come before showProgressAndLoad, which loads from that authority.
        WhatsAppUtils.setWhatsType(whatsType);
        StickerPackListActivity.getWaChooserDialog(activity).dismiss();
        StickerPackListActivity.showProgressAndLoad(activity);
    }
}
