/*
 * Keeps a prompt button wobbling. Each time the animation ends, it waits 1500 ms and then starts
 * the same animator again if the button is still on screen.
 */
package sticker.app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.Button;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

/** Repeats the button's up_rotate wobble after a pause, for as long as the button is shown. */
public class RateAnimatorListener extends AnimatorListenerAdapter {
    private static final long PAUSE_MILLIS = 1500;
    private final Button button;

    public RateAnimatorListener(StickerPackListActivity activity, Button button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.postDelayed(() -> {
            if (button.isShown()) {
                // Restarting fires onAnimationEnd again when it finishes, which continues the
                // loop. Once the button is hidden, the chain stops.
                animation.start();
            }
        }, PAUSE_MILLIS);
    }
}
