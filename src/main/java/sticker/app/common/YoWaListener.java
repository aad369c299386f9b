package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

/**
 * Chooser row that switches the packs to WhatsApp variant number 5.
 */
public class YoWaListener extends WaTypeListener {
    public YoWaListener(StickerPackListActivity activity) {
        super(activity, 5);
    }
}
