/*
 * Tests the app's start against its bundled assets and its own content provider. The launcher
 * loads two packs and hands them to the list screen, and a bad asset stops the launch with an
 * error text. The provider and loader are also exercised directly through the ContentResolver.
 * Tests that must make a load fail either replace a resolver stream or point the loader's static
 * authority at TestData.CursorProvider.
 */
package ralnodor.socialz.stickersforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import app.sticker.Sticker;
import app.sticker.StickerPack;
import app.sticker.StickerPackLoader;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void launchHandsOverToTheListOfBothPacksWithTheirSizes() throws Exception {
        // AppStart.launch returns the list screen because both bundled packs load without error.
        StickerPackListActivity list = (StickerPackListActivity) AppStart.launch();

        List<StickerPack> packs = list.stickerPacks;
        assertEquals(Arrays.asList("Circles", "Squares"), Arrays.asList(packs.get(0).name, packs.get(1).name));
        assertEquals(2, list.adapter.getItemCount());
        for (StickerPack pack : packs) {
            assertEquals(3, pack.stickers.size());
            long total = 0;
            for (Sticker sticker : pack.stickers) {
                // Each sticker's recorded size must equal the byte count of its asset under the
                // pack identifier's folder, and the pack's totalSize must equal their sum.
                try (InputStream asset = context.getAssets().open(pack.identifier + "/" + sticker.identifier)) {
                    assertEquals(asset.available(), sticker.size);
                }
                total += sticker.size;
            }
            assertEquals(total, pack.totalSize);
        }
    }

    @Test
    @Config(qualifiers = "w100dp")
    public void aRowNarrowerThanTwoPreviewsShowsOnePreview() throws Exception {
        StickerPackListActivity list = TestData.listScreen(TestData.packs(1)).get();
        // A 100dp-wide screen has room for fewer than two previews, so the adapter gets 1 even
        // though the pack has 3 stickers.
        assertEquals(1, list.adapter.maxPreviewCount);
    }

    @Test
    public void anEmptyAssetIsShownAsTheLaunchError() throws Exception {
        // The shadow resolver returns an empty stream for sticker 03.webp of pack 2, so the
        // loader's empty-asset check fails on it.
        shadowOf(resolver).registerInputStream(StickerPackLoader.getStickerAssetUri("2", "03.webp"),
                new ByteArrayInputStream(new byte[0]));
        StickerPackListActivity launcher = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        launcher.listTask.get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView error = launcher.findViewById(R.id.error_message);
        // The failure text names the pack and the sticker and is placed in the error_message
        // format string. The launcher stays up and starts no list screen.
        assertEquals(context.getString(R.string.error_message, "Asset file is empty, pack: Squares, sticker: 03.webp"),
                error.getText().toString());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void providerAnswersMetadataStickersAssetsAndRejectsUnknownUris() throws Exception {
        // A query on the authority URI returns every pack: 2 rows with 10 metadata columns.
        try (Cursor all = resolver.query(StickerPackLoader.authorityUri, null, null, null, null)) {
            assertEquals(2, all.getCount());
            assertEquals(10, all.getColumnCount());
        }
        Uri base = Uri.parse("content://" + StickerPackLoader.authority);
        // metadata/<id> narrows the result to one pack. stickers/<id> gives one row per sticker,
        // with the file name first and the emoji string second.
        try (Cursor one = resolver.query(Uri.withAppendedPath(base, "metadata/2"), null, null, null, null)) {
            assertTrue(one.moveToFirst());
            assertEquals("Squares", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals(1, one.getCount());
        }
        try (Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/1"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("01.webp", stickers.getString(0));
            assertEquals("❤️,😍", stickers.getString(1));
        }
        // readStickerAsset reads the asset through the resolver and returns as many bytes as the
        // asset holds.
        byte[] served = StickerPackLoader.readStickerAsset("1", "tray.png", resolver);
        try (InputStream asset = context.getAssets().open("1/tray.png")) {
            assertEquals(asset.available(), served.length);
        }
        // An unmatched path throws IllegalArgumentException instead of returning an empty cursor.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.withAppendedPath(base, "unknown"), null, null, null, null));
    }

    @Test
    public void loaderSplitsEmojisAndRejectsDuplicateIdentifiers() {
        List<StickerPack> packs = StickerPackLoader.loadStickerPacks(context);
        // The provider's comma-joined emoji string comes back as a list with one entry per emoji.
        assertEquals(Arrays.asList("❤️", "😍"), packs.get(0).stickers.get(0).emojis);

        MatrixCursor duplicates = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"});
        // Two rows share identifier 7 but have different names; the ten columns match the
        // provider's metadata layout.
        duplicates.addRow(new Object[]{"7", "A", "", "", "", "", "", "", "", ""});
        duplicates.addRow(new Object[]{"7", "B", "", "", "", "", "", "", "", ""});
        TestData.CursorProvider provider = Robolectric.setupContentProvider(TestData.CursorProvider.class, "test.packs");
        provider.cursor = duplicates;
        // Pointing the loader's static authority and metadata URI at the test provider makes the
        // next load read these duplicate rows.
        StickerPackLoader.authority = "test.packs";
        StickerPackLoader.authorityUri = Uri.parse("content://test.packs/metadata");

        IllegalStateException error = assertThrows(IllegalStateException.class,
                () -> StickerPackLoader.loadStickerPacks(context));
        // The loader refuses the duplicate with an IllegalStateException whose message ends with
        // the repeated identifier.
        assertTrue(error.getMessage().endsWith("identifier:7"));
    }
}
