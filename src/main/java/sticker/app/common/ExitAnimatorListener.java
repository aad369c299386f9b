/*
 * Gives the exit prompt's button the same endless delayed wobble as the rate prompt, by reusing
 * RateAnimatorListener.
 */
package sticker.app.common;

import android.widget.Button;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

/** The exit prompt's wobble, the same as the rate prompt's. */
public class ExitAnimatorListener extends RateAnimatorListener {
    public ExitAnimatorListener(StickerPackListActivity activity, Button button) {
        super(activity, button);
    }
}
