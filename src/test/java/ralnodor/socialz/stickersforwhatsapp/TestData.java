/*
 * Builds the inputs the tests share: in-memory packs, fake installed packages, and a list screen
 * started the way the launcher starts it. It also provides a content provider whose query answer a
 * test sets. listScreen blocks until the screen's whitelist check is done, so providers and
 * packages must be set up before calling it.
 */
package ralnodor.socialz.stickersforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import app.sticker.Sticker;
import app.sticker.StickerPack;

/** Packs, installed packages and screens for the tests, and a provider that answers with a given cursor. */
public class TestData {

    /**
     * Packs id1..idN named Pack 1..Pack N by "Publisher", each with stickers 01.webp to 03.webp
     * and one emoji apiece. A count of 0 gives an empty list.
     */
    public static ArrayList<StickerPack> packs(int count) {
        ArrayList<StickerPack> packs = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            StickerPack pack = new StickerPack("id" + i, "Pack " + i, "Publisher", "tray.png", "", "", "", "");
            pack.setStickers(new ArrayList<>(Arrays.asList(new Sticker("01.webp", Arrays.asList("a")),
                    new Sticker("02.webp", Arrays.asList("b")), new Sticker("03.webp", Arrays.asList("c")))));
            packs.add(pack);
        }
        return packs;
    }

    /**
     * Adds a bare PackageInfo to the shadow package manager, which is enough for package-presence
     * checks.
     */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The list screen as the launch screen opens it, after its whitelist check. */
    public static ActivityController<StickerPackListActivity> listScreen(ArrayList<StickerPack> packs) throws Exception {
        // The packs travel in the sticker_pack_list extra, the same key the reload uses to hand
        // its packs over.
        Intent intent = new Intent().putParcelableArrayListExtra("sticker_pack_list", packs);
        ActivityController<StickerPackListActivity> controller =
                Robolectric.buildActivity(StickerPackListActivity.class, intent).setup();
        // Waits for the whitelist check, then idles so its results are bound before the controller
        // is returned.
        controller.get().detailsTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Answers every query with the cursor a test assigns, which is null until then. It keeps the
     * last URI so tests can read its query parameters, and its write methods do nothing.
     */
    public static class CursorProvider extends ContentProvider {
        public Cursor cursor;
        public Uri lastUri;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            lastUri = uri;
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
