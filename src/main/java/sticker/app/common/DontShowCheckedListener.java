/*
 * Saves the help dialog's "don't show" checkbox under the dont_show_help key every time it
 * changes.
 */
package sticker.app.common;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

/** Stores the help dialog's "don't show" box. */
public class DontShowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final StickerPackListActivity activity;

    public DontShowCheckedListener(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // apply writes in the background and does not wait. Checking and then unchecking leaves
        // false stored.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("dont_show_help", checked).apply();
    }
}
