/*
 * Theme dialog row that stores theme number 5 and recreates the screen.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class Theme5Listener extends ThemeListener {
    public Theme5Listener(StickerPackListActivity activity) {
        super(activity, 5);
    }
}
