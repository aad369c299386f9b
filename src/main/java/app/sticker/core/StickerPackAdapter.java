/*
 * Adapts the shared pack adapter for MainActivity's tabs. OnAddClickListener narrows the item
 * listener to the add action, and setStickerPacks swaps in a new list.
 */
package app.sticker.core;

import java.util.List;

import app.sticker.StickerPack;

/** The pack rows of MainActivity's tabs, where a tap adds the pack. */
public class StickerPackAdapter extends sticker.app.common.StickerPackAdapter {
    /**
     * Only gives ItemClickListener a name specific to this adapter. It adds no methods.
     */
    public interface OnAddClickListener extends ItemClickListener {
    }

    public StickerPackAdapter(List<StickerPack> stickerPacks, OnAddClickListener listener) {
        super(stickerPacks, listener);
    }

    public void setStickerPacks(List<StickerPack> stickerPacks) {
        // Replaces the shown list through the base class's setPacks.
        setPacks(stickerPacks);
    }
}
