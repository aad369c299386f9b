/*
 * Binds WaTypeListener to the value 2 for the list screen.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class GoldWaListener extends WaTypeListener {
    public GoldWaListener(StickerPackListActivity activity) {
        super(activity, 2);
    }
}
