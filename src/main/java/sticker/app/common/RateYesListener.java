/*
 * Handles the rate prompt's "yes" button. It saves the "support" flag and then opens this app's
 * page through a market: link.
 */
package sticker.app.common;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import ralnodor.socialz.stickersforwhatsapp.StickerPackListActivity;

/** Records that the user has rated, so back then asks to exit, and opens the app's market page. */
public class RateYesListener implements DialogInterface.OnClickListener {
    private final StickerPackListActivity activity;

    public RateYesListener(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the flag is saved before the store app takes over the
        // screen.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("support", true).commit();
        try {
            // The market link uses this app's own package name, so it follows any package rename.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Without an app that handles market links, only the stack trace is printed. The flag
            // is still saved.
            e.printStackTrace();
        }
    }
}
