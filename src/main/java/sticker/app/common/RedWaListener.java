/*
 * Chooser row that switches the packs to WhatsApp variant number 3.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class RedWaListener extends WaTypeListener {
    public RedWaListener(StickerPackListActivity activity) {
        super(activity, 3);
    }
}
