/*
 * On a click, stores the row's theme number under the "Theme" preference, closes the theme dialog
 * and recreates the activity.
 */
package sticker.app.common;

import android.view.View;

import app.sticker.WhatsAppUtils;
import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

/** A row of the theme dialog: stores its theme and recreates the screen in it. */
public class ThemeListener implements View.OnClickListener {
    private final StickerPackListActivity activity;
    private final int theme;

    ThemeListener(StickerPackListActivity activity, int theme) {
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        // Written before recreate, so the new instance comes back styled by this stored value.
        WhatsAppUtils.putIntPreference("Theme", theme);
        StickerPackListActivity.getThemeDialog(activity).dismiss();
        activity.recreate();
    }
}
