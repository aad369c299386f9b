/*
 * Binds WaTypeListener to the value 6 for the list screen.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class FmWaListener extends WaTypeListener {
    public FmWaListener(StickerPackListActivity activity) {
        super(activity, 6);
    }
}
