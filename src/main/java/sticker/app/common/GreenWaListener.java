/*
 * Binds WaTypeListener to the value 1 for the list screen.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class GreenWaListener extends WaTypeListener {
    public GreenWaListener(StickerPackListActivity activity) {
        super(activity, 1);
    }
}
