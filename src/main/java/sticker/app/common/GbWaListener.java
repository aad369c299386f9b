/*
 * Binds WaTypeListener to the value 4 for the list screen.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class GbWaListener extends WaTypeListener {
    public GbWaListener(StickerPackListActivity activity) {
        super(activity, 4);
    }
}
