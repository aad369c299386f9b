/*
 * Theme dialog row that stores theme number 1 and recreates the screen.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class Theme1Listener extends ThemeListener {
    public Theme1Listener(StickerPackListActivity activity) {
        super(activity, 1);
    }
}
