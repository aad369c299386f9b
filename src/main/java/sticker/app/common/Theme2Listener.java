/*
 * Theme dialog row that stores theme number 2 and recreates the screen.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class Theme2Listener extends ThemeListener {
    public Theme2Listener(StickerPackListActivity activity) {
        super(activity, 2);
    }
}
