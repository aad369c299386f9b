/*
 * Stores and applies the user's choice of messaging app variant, and builds the intents that ask
 * installed variants to add a sticker pack. Every method reads shared preferences through the
 * static appContext, which must be set before any call. Choosing a variant writes its number, then
 * has WhitelistChecker and StickerPackLoader re-read it; setWhatsType also logs the choice to
 * Firebase Analytics.
 */
package app.sticker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppUtils {

    public static Context appContext = null;

    public static void setWhatsType(int whatsType) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putInt("WhatsType", whatsType);
        // commit writes synchronously, so the two calls below, including updateAuthority, which
        // reads "WhatsType" back, already see the new value.
        editor.commit();
        WhitelistChecker.selectWhatsAppPackage();
        StickerPackLoader.updateAuthority();

        Bundle bundle = new Bundle();
        // The number is logged as a string parameter, so 3 is sent as "3".
        bundle.putString("whats_type", String.valueOf(whatsType));
        FirebaseAnalytics.getInstance(appContext).logEvent("choose_whats_type", bundle);

    }

    /**
     * Writes with commit, blocking until the value is stored.
     */
    public static void putIntPreference(String key, int val) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static boolean getBooleanPreference(String key, boolean val) {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(key, val);
    }

    /**
     * Returns one intent per matching installed package, each carrying the pack id, the pack name
     * and that package's provider authority; the array is empty when nothing matches. seen must be
     * a mutable list, because this method adds to it, and it carries over across calls that share
     * it.
     */
    public static Intent[] buildEnableStickerPackIntents(String identifier, String name, List<String> seen) {
        List<Intent> res = new ArrayList<>();

        // The two packages checked first use their own actions and are never filtered by seen, so
        // they get an intent on every call.
        if (AppUtils.isPackageInstalled("com.WhatsApp3Plus", appContext)) {
            Intent intent = new Intent();
            intent.setAction("com.WhatsApp3Plus.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", identifier);
            intent.putExtra("sticker_pack_authority", "ralnodor.socialz.stickersforwhatsapp.redstickercontentprovider");
            intent.putExtra("sticker_pack_name", name);
            res.add(intent);
        }

        if (AppUtils.isPackageInstalled("com.WhatsApp2Plus", appContext)) {
            Intent intent = new Intent();
            intent.setAction("com.WhatsApp2Plus.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", identifier);
            intent.putExtra("sticker_pack_authority", "ralnodor.socialz.stickersforwhatsapp.goldstickercontentprovider");
            intent.putExtra("sticker_pack_name", name);
            res.add(intent);
        }

        // The remaining five packages share one action, and seen keeps only the first installed
        // one in this order. With com.gbwhatsapp and com.yowhatsapp installed and seen empty, only
        // the com.gbwhatsapp intent is added, with the gb authority; a later call with the same
        // seen list adds none of the five.
        if (AppUtils.isPackageInstalled("com.ogwhatsapp", appContext)) {
            Intent intent = new Intent();
            String action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
            intent.setAction(action);
            intent.putExtra("sticker_pack_id", identifier);
            intent.putExtra("sticker_pack_authority", "ralnodor.socialz.stickersforwhatsapp.gbstickercontentprovider");
            intent.putExtra("sticker_pack_name", name);
            if (!seen.contains(action)) {
                res.add(intent);
                seen.add(action);
            }
        }

        if (AppUtils.isPackageInstalled("com.gbwhatsapp3", appContext)) {
            Intent intent = new Intent();
            String action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
            intent.setAction(action);
            intent.putExtra("sticker_pack_id", identifier);
            intent.putExtra("sticker_pack_authority", "ralnodor.socialz.stickersforwhatsapp.gbstickercontentprovider");
            intent.putExtra("sticker_pack_name", name);
            if (!seen.contains(action)) {
                res.add(intent);
                seen.add(action);
            }
        }

        if (AppUtils.isPackageInstalled("com.gbwhatsapp", appContext)) {
            Intent intent = new Intent();
            String action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
            intent.setAction(action);
            intent.putExtra("sticker_pack_id", identifier);
            intent.putExtra("sticker_pack_authority", "ralnodor.socialz.stickersforwhatsapp.gbstickercontentprovider");
            intent.putExtra("sticker_pack_name", name);
            if (!seen.contains(action)) {
                res.add(intent);
                seen.add(action);
            }
        }

        if (AppUtils.isPackageInstalled("com.fmwhatsapp", appContext)) {
            Intent intent = new Intent();
            String action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
            intent.setAction(action);
            intent.putExtra("sticker_pack_id", identifier);
            intent.putExtra("sticker_pack_authority", "ralnodor.socialz.stickersforwhatsapp.fmstickercontentprovider");
            intent.putExtra("sticker_pack_name", name);
            if (!seen.contains(action)) {
                res.add(intent);
                seen.add(action);
            }
        }

        if (AppUtils.isPackageInstalled("com.yowhatsapp", appContext)) {
            Intent intent = new Intent();
            String action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
            intent.setAction(action);
            intent.putExtra("sticker_pack_id", identifier);
            intent.putExtra("sticker_pack_authority", "ralnodor.socialz.stickersforwhatsapp.yostickercontentprovider");
            intent.putExtra("sticker_pack_name", name);
            if (!seen.contains(action)) {
                res.add(intent);
                seen.add(action);
            }
        }

        return res.toArray(new Intent[res.size()]);
    }

    /**
     * Same preference write and refresh as setWhatsType, but without the analytics event.
     */
    public static void setWhatsTypeWithoutAnalytics(int whatsType) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putInt("WhatsType", whatsType);
        editor.commit();
        WhitelistChecker.selectWhatsAppPackage();
        StickerPackLoader.updateAuthority();
    }
}
