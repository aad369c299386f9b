/*
 * Builds the app's sticker pack list by querying a content provider whose authority is held in two
 * static fields, then checks and measures every sticker. loadStickerPacks reads one metadata row
 * per pack from authorityUri and rejects repeated identifiers and an empty result. For each pack
 * it then queries the stickers under authority, reads every asset through readStickerAsset to
 * record its byte size, and hands the finished pack to StickerPackUpdater. updateAuthority
 * switches both fields together from the stored variant number, and getStickerAssetUri uses
 * whichever authority is current, so the variant should be chosen before loading or displaying.
 */
package app.sticker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ralnodor.socialz.stickersforwhatsapp.StickerContentProviderFM;
import ralnodor.socialz.stickersforwhatsapp.StickerContentProviderGB;
import ralnodor.socialz.stickersforwhatsapp.StickerContentProviderGold;
import ralnodor.socialz.stickersforwhatsapp.StickerContentProviderRed;
import ralnodor.socialz.stickersforwhatsapp.StickerContentProviderYO;

public class StickerPackLoader {
    /**
     * The metadata URI and the authority string are separate statics that must name the same
     * provider; updateAuthority changes them in step, and these starting values match its case 1.
     */
    public static Uri authorityUri = StickerContentProvider.metadataUri;
    public static String authority = "ralnodor.socialz.stickersforwhatsapp.stickercontentprovider";

    /**
     * Throws IllegalStateException when the provider returns no cursor, no packs, a repeated pack
     * identifier, or a sticker asset that is missing or empty, so a caller gets either every pack
     * fully populated or none.
     */
    public static ArrayList<StickerPack> loadStickerPacks(Context context) {

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(authorityUri, null, null, null, null);
        if (cursor == null) {
            throw new IllegalStateException("could not fetch from content provider, " + authority);
        }
        HashSet<String> identifierSet = new HashSet<>();
        ArrayList<StickerPack> stickerPackList = new ArrayList<>();
        // An empty cursor adds no pack, so the empty-list check below reports it.
        if (cursor.moveToFirst()) do {
            // getColumnIndexOrThrow makes a provider that lacks any of these ten columns fail with
            // IllegalArgumentException, instead of reading a wrong column.
            String identifier = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_identifier"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_name"));
            String publisher = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher"));
            String trayImage = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_icon"));
            String androidPlayStoreLink = cursor.getString(cursor.getColumnIndexOrThrow("android_play_store_link"));
            String iosAppStoreLink = cursor.getString(cursor.getColumnIndexOrThrow("ios_app_download_link"));
            String publisherEmail = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher_email"));
            String publisherWebsite = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher_website"));
            String privacyPolicyWebsite = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_privacy_policy_website"));
            String licenseAgreementWebsite = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_license_agreement_website"));
            StickerPack stickerPack = new StickerPack(identifier, name, publisher, trayImage, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite);
            stickerPack.setAndroidPlayStoreLink(androidPlayStoreLink);
            stickerPack.setIosAppDownloadLink(iosAppStoreLink);
            stickerPackList.add(stickerPack);
        } while (cursor.moveToNext());
        cursor.close();

        // Uniqueness is checked over the whole list after the cursor is closed; for identifiers a,
        // b, a, the third pack trips the check with identifier a.
        for (StickerPack stickerPack : stickerPackList) {
            if (identifierSet.contains(stickerPack.identifier)) {
                throw new IllegalStateException("sticker pack identifiers should be unique, there are more than one pack with identifier:" + stickerPack.identifier);
            }
            identifierSet.add(stickerPack.identifier);
        }
        if (stickerPackList.isEmpty()) {
            throw new IllegalStateException("There should be at least one sticker pack in the app");
        }

        for (final StickerPack stickerPack : stickerPackList) {
            {
                Uri stickersUri = new Uri.Builder().scheme("content").authority(authority).appendPath("stickers").appendPath(stickerPack.identifier).build();
                Cursor stickerCursor = context.getContentResolver().query(stickersUri, new String[]{"sticker_file_name", "sticker_emoji"}, null, null, null);

                List<Sticker> stickers = new ArrayList<>();
                // A null or empty sticker cursor leaves the pack with an empty sticker list rather
                // than failing.
                if (stickerCursor != null && stickerCursor.getCount() > 0) {
                    stickerCursor.moveToFirst();
                    do {
                        String name = stickerCursor.getString(stickerCursor.getColumnIndexOrThrow("sticker_file_name"));
                        String emojiString = stickerCursor.getString(stickerCursor.getColumnIndexOrThrow("sticker_emoji"));
                        // Emoji are stored comma-joined, so "x,y" becomes a two-element list,
                        // while an empty string becomes a one-element list holding an empty
                        // string.
                        Sticker sticker = new Sticker(name, Arrays.asList(emojiString.split(",")));
                        stickers.add(sticker);
                    } while (stickerCursor.moveToNext());
                }

                if (stickerCursor != null) {
                    stickerCursor.close();
                }
                for (Sticker sticker : stickers) {
                    try {
                        byte[] bytes = readStickerAsset(stickerPack.identifier, sticker.identifier, context.getContentResolver());
                        // This IllegalStateException is not caught by the catch below, so an empty
                        // asset keeps its own message instead of being reported as missing.
                        if (bytes.length <= 0)
                            throw new IllegalStateException("Asset file is empty, pack: " + stickerPack.name
                                    + ", sticker: " + sticker.identifier);

                        sticker.size = bytes.length;
                    } catch (IOException | IllegalArgumentException e) {
                        // IO failures, including an asset the provider cannot open, are rethrown
                        // as IllegalStateException with the cause attached.
                        throw new IllegalStateException("Asset file doesn't exist. pack: " + stickerPack.name
                                + ", sticker: " + sticker.identifier, e);
                    }
                }
                AppUtils.log("Total", stickers.size());
                stickerPack.setStickers(stickers);
                // StickerPackUpdater is called once per pack, in list order, only after its
                // stickers and their sizes are attached.
                StickerPackUpdater.update(context, stickerPack);
            }
        }

        return stickerPackList;
    }

    // Points the loader at the content provider of the chosen WhatsApp variant.
    public static void updateAuthority() {
        // Reads the variant number that WhatsAppUtils stores under "WhatsType", defaulting to 1,
        // so WhatsAppUtils.appContext must already be set; any number outside 1 to 6 leaves both
        // fields as they were.
        int whatsType = PreferenceManager.getDefaultSharedPreferences(WhatsAppUtils.appContext).getInt("WhatsType", 1);
        switch (whatsType) {
            case 1:
                authority = "ralnodor.socialz.stickersforwhatsapp.stickercontentprovider";
                authorityUri = StickerContentProvider.metadataUri;
                break;
            case 2:
                authority = "ralnodor.socialz.stickersforwhatsapp.goldstickercontentprovider";
                authorityUri = StickerContentProviderGold.metadataUri;
                break;
            case 3:
                authority = "ralnodor.socialz.stickersforwhatsapp.redstickercontentprovider";
                authorityUri = StickerContentProviderRed.metadataUri;
                break;
            case 4:
                authority = "ralnodor.socialz.stickersforwhatsapp.gbstickercontentprovider";
                authorityUri = StickerContentProviderGB.metadataUri;
                break;
            case 5:
                authority = "ralnodor.socialz.stickersforwhatsapp.yostickercontentprovider";
                authorityUri = StickerContentProviderYO.metadataUri;
                break;
            case 6:
                authority = "ralnodor.socialz.stickersforwhatsapp.fmstickercontentprovider";
                authorityUri = StickerContentProviderFM.metadataUri;
                break;
            default:
                break;
        }
    }

    public static Uri getStickerAssetUri(String identifier, String stickerName) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .appendPath("stickers_asset")
                .appendPath(identifier)
                .appendPath(stickerName)
                .build();
    }

    /**
     * Reads the whole asset into memory at up to 16384 bytes per read, so a 40000-byte asset may
     * arrive as 16384, 16384 and 7232. A null stream from the resolver becomes an IOException, and
     * try-with-resources skips closing a null resource.
     */
    public static byte[] readStickerAsset(String identifier, String fileName, ContentResolver contentResolver) throws IOException {
        try (InputStream inputStream = contentResolver.openInputStream(getStickerAssetUri(identifier, fileName));
             ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            if (inputStream == null) {
                throw new IOException("cannot read sticker asset:" + identifier + "/" + fileName);
            }
            int read;
            byte[] data = new byte[16384];
            while ((read = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, read);
            }
            return buffer.toByteArray();
        }
    }
}
