/*
 * Fills in the two computed fields of a StickerPack: the byte total of its stickers, and whether
 * the selected WhatsApp has added it.
 */
package app.sticker;

import android.content.Context;

public class StickerPackUpdater {

    /** Sets the pack's total size from the sizes of its stickers. */
    public static void update(Context context, StickerPack stickerPack) {
        long totalSize = 0;
        for (Sticker sticker : stickerPack.stickers) {
            // Stickers of 1000 and 2500 bytes give 3500. A pack with no stickers gives 0.
            totalSize += sticker.size;
        }
        stickerPack.totalSize = totalSize;
    }

    /** Marks the pack as added or not in the selected WhatsApp. */
    public static void updatePack(Context context, StickerPack stickerPack) {
        // Runs a content query against the other app, so the result can change between calls.
        stickerPack.setWhitelisted(WhitelistChecker.isWhitelisted(context, stickerPack.identifier));
    }
}
