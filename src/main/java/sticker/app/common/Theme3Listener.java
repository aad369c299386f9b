/*
 * Theme dialog row storing theme 3, which resolves to the red primary color.
 */
package sticker.app.common;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

public class Theme3Listener extends ThemeListener {
    public Theme3Listener(StickerPackListActivity activity) {
        super(activity, 3);
    }
}
