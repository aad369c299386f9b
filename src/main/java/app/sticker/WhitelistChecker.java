/*
 * Asks the chosen WhatsApp variant whether it has already added a given pack.
 * selectWhatsAppPackage sets a shared static package name from the stored "WhatsType".
 * isWhitelisted then checks that package is installed and queries its whitelist provider.
 */
package app.sticker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

public class WhitelistChecker {
    /** The packages of the WhatsApp variants, in the order of their "WhatsType" values 1 to 6. */
    private static final String[] PACKAGES = {"com.whatsapp", "com.WhatsApp2Plus", "com.WhatsApp3Plus",
            "com.gbwhatsapp", "com.yowhatsapp", "com.fmwhatsapp"};

    /**
     * Shared by all callers. It stays "com.whatsapp" until selectWhatsAppPackage finds a valid
     * stored value.
     */
    public static String whatsAppPackage = PACKAGES[0];

    /** Picks the package of the stored "WhatsType"; unknown values keep the previous one. */
    public static void selectWhatsAppPackage() {
        int whatsType = PreferenceManager.getDefaultSharedPreferences(WhatsAppUtils.appContext).getInt("WhatsType", 1);
        // With a WhatsType of 4, index 3 selects "com.gbwhatsapp". A value of 0 or 7 leaves the
        // current package unchanged.
        if (whatsType >= 1 && whatsType <= PACKAGES.length) {
            whatsAppPackage = PACKAGES[whatsType - 1];
        }
    }

    /**
     * Asks the selected WhatsApp's whitelist provider whether it has added the pack. Any failure,
     * including WhatsApp not being installed, counts as not added.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        try {
            // Skipping the query when the package is missing avoids resolving an authority that
            // does not exist.
            if (!AppUtils.isPackageInstalled(whatsAppPackage, context)) {
                return false;
            }
            // The authority is the package name followed by ".provider.sticker_whitelist_check".
            // The query names this app's authority and the pack identifier.
            Uri uri = new Uri.Builder().scheme("content").authority(whatsAppPackage + ".provider.sticker_whitelist_check")
                    .appendPath("is_whitelisted")
                    .appendQueryParameter("authority", StickerPackLoader.authority)
                    .appendQueryParameter("identifier", identifier).build();
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                // The answer counts as added only if the first row's result column is exactly 1. A
                // null or empty cursor counts as not added.
                return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
