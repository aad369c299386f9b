/*
 * Serves the sticker packs to other apps through a content provider. attachInfo registers the URI
 * patterns under the authority from the provider's manifest entry. The first query reads
 * assets/contents.json once and caches the parsed packs. Metadata and sticker queries then become
 * in-memory MatrixCursors built from that cache. Asset requests map straight onto files in the
 * app's assets.
 */
package app.sticker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the sticker packs of assets/contents.json under the authority of its manifest entry:
 * metadata, metadata/&lt;id&gt;, stickers/&lt;id&gt; and the asset files stickers_asset/&lt;id&gt;/&lt;file&gt;.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * This authority is fixed in the string. Each subclass declares its own metadataUri, which
     * hides this one, for its own manifest entry.
     */
    public static final Uri metadataUri = Uri.parse("content://ralnodor.socialz.stickersforwhatsapp.stickercontentprovider/metadata");

    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Stays null until the first getStickerPacks call, and every query after that shares the same
     * list.
     */
    private List<StickerPack> stickerPacks;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // The patterns must be added before super.attachInfo runs, because the authority only
        // becomes known here. A subclass registered under another authority therefore matches its
        // own URIs.
        matcher.addURI(info.authority, "metadata", METADATA);
        matcher.addURI(info.authority, "metadata/*", METADATA_SINGLE_PACK);
        matcher.addURI(info.authority, "stickers/*", STICKERS);
        matcher.addURI(info.authority, "stickers_asset/*/*", STICKERS_ASSET);
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case METADATA:
                return packCursor(getStickerPacks());
            case METADATA_SINGLE_PACK:
                StickerPack pack = findPack(uri.getLastPathSegment());
                // An unknown pack identifier gives an empty cursor with all the columns, not an
                // error.
                return packCursor(pack == null ? new ArrayList<>() : List.of(pack));
            case STICKERS:
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPack stickerPack = findPack(uri.getLastPathSegment());
                if (stickerPack != null) {
                    for (Sticker sticker : stickerPack.stickers) {
                        // Emojis are joined with commas, so a list of "a" and "b" becomes "a,b".
                        // An unknown pack gives a cursor with no rows.
                        cursor.addRow(new Object[]{sticker.identifier, TextUtils.join(",", sticker.emojis)});
                    }
                }
                return cursor;
            default:
                // Any URI that matches none of the registered patterns, including a bare
                // stickers_asset, ends up here.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != STICKERS_ASSET) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        String path = segments.get(1) + "/" + segments.get(2);
        try {
            // AssetManager.openFd only works for assets stored uncompressed. Any IOException is
            // turned into FileNotFoundException, which is the only checked exception this method
            // may throw.
            return getContext().getAssets().openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException("cannot open asset " + path);
        }
    }

    private Cursor packCursor(List<StickerPack> packs) {
        // The column names and the row values in the loop below must stay in the same order. For
        // example, iosAppStoreLink fills the ios_app_download_link column.
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"});
        for (StickerPack pack : packs) {
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                    pack.androidPlayStoreLink, pack.iosAppStoreLink, pack.publisherEmail, pack.publisherWebsite,
                    pack.privacyPolicyWebsite, pack.licenseAgreementWebsite});
        }
        return cursor;
    }

    private StickerPack findPack(String identifier) {
        for (StickerPack pack : getStickerPacks()) {
            // Matching is exact and case-sensitive. If two packs share an identifier, the first
            // one in contents.json wins.
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * synchronized makes concurrent queries wait for a single load instead of each parsing the
     * file. If the load fails, the field stays null, so the next call tries again.
     */
    private synchronized List<StickerPack> getStickerPacks() {
        if (stickerPacks == null) {
            try (InputStream in = getContext().getAssets().open("contents.json")) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] data = new byte[4096];
                int read;
                // Copies the stream in 4096-byte chunks until read returns -1, then decodes the
                // whole buffer as UTF-8.
                while ((read = in.read(data)) != -1) {
                    buffer.write(data, 0, read);
                }
                stickerPacks = parse(new JSONObject(buffer.toString("UTF-8")));
            } catch (IOException | JSONException e) {
                // Both a missing file and malformed JSON fail the query with this unchecked
                // exception.
                throw new IllegalStateException("cannot read contents.json", e);
            }
        }
        return stickerPacks;
    }

    private static List<StickerPack> parse(JSONObject contents) throws JSONException {
        List<StickerPack> packs = new ArrayList<>();
        JSONArray packArray = contents.getJSONArray("sticker_packs");
        for (int i = 0; i < packArray.length(); i++) {
            JSONObject json = packArray.getJSONObject(i);
            // getString makes identifier, name, publisher and tray_image_file required: if any is
            // missing, the whole load fails. optString gives "" for each missing optional field.
            StickerPack pack = new StickerPack(json.getString("identifier"), json.getString("name"),
                    json.getString("publisher"), json.getString("tray_image_file"), json.optString("publisher_email"),
                    json.optString("publisher_website"), json.optString("privacy_policy_website"),
                    json.optString("license_agreement_website"));
            // Both links are read from the top-level object, not from the pack, so every pack gets
            // the same values.
            pack.setAndroidPlayStoreLink(contents.optString("android_play_store_link"));
            pack.setIosAppDownloadLink(contents.optString("ios_app_store_link"));
            List<Sticker> stickers = new ArrayList<>();
            JSONArray stickerArray = json.getJSONArray("stickers");
            for (int j = 0; j < stickerArray.length(); j++) {
                JSONObject stickerJson = stickerArray.getJSONObject(j);
                List<String> emojis = new ArrayList<>();
                JSONArray emojiArray = stickerJson.getJSONArray("emojis");
                for (int k = 0; k < emojiArray.length(); k++) {
                    emojis.add(emojiArray.getString(k));
                }
                // image_file becomes the sticker identifier, which is also the file name that
                // openAssetFile serves.
                stickers.add(new Sticker(stickerJson.getString("image_file"), emojis));
            }
            pack.setStickers(stickers);
            packs.add(pack);
        }
        return packs;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
