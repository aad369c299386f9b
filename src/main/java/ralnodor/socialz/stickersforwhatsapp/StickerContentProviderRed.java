/*
 * Serves the same packs as StickerContentProvider under the red authority. Its metadataUri hides
 * the base constant.
 */
package ralnodor.socialz.stickersforwhatsapp;

import android.net.Uri;

import app.sticker.StickerContentProvider;

public class StickerContentProviderRed extends StickerContentProvider {
    public static final Uri metadataUri = Uri.parse("content://ralnodor.socialz.stickersforwhatsapp.redstickercontentprovider/metadata");
}
