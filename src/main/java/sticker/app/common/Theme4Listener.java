/*
 * Theme dialog row that stores theme number 4 and recreates the screen.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class Theme4Listener extends ThemeListener {
    public Theme4Listener(StickerPackListActivity activity) {
        super(activity, 4);
    }
}
