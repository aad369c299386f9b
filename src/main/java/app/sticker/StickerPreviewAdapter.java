/*
 * Feeds a RecyclerView with square previews of one pack's stickers, optionally capped to the first
 * few. onCreateViewHolder sizes and pads each image from the values given at construction.
 * onBindViewHolder then loads into it the asset URI that StickerPackLoader builds for that
 * sticker.
 */
package app.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ralnodor.socialz.stickersforwhatsapp.R;

public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    /**
     * Zero, as set by the constructor, means no cap; a positive value cuts the count, so 30
     * stickers with a limit of 5 show 5.
     */
    public int itemLimit;
    public final int placeholderResId;
    public int padding;
    public final int imageSize;
    public final LayoutInflater inflater;
    public StickerPack stickerPack;

    public StickerPreviewAdapter(final LayoutInflater layoutInflater, final int placeholderResId, final int imageSize, int padding, final StickerPack stickerPack) {
        this.imageSize = imageSize;
        this.padding = padding;
        itemLimit = 0;
        this.inflater = layoutInflater;
        this.placeholderResId = placeholderResId;
        this.stickerPack = stickerPack;
    }

    @Override
    public int getItemCount() {
        int size = stickerPack.stickers.size();
        if (itemLimit > 0) {
            size = Math.min(size, itemLimit);
        }
        return size;
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder stickerViewHolder, final int position) {
        // The placeholder goes in first so that a recycled holder does not keep showing the
        // previous sticker while the new URI loads.
        stickerViewHolder.previewImage.setImageResource(placeholderResId);
        stickerViewHolder.previewImage.setImageURI(StickerPackLoader.getStickerAssetUri(stickerPack.identifier, stickerPack.stickers.get(position).identifier));
    }

    @Override
    public StickerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = inflater.inflate(R.layout.sticker_image, parent, false);
        StickerViewHolder stickerViewHolder = new StickerViewHolder(itemView);
        android.view.ViewGroup.LayoutParams layoutParams = stickerViewHolder.previewImage.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        stickerViewHolder.previewImage.setLayoutParams(layoutParams);
        // Size and padding are read when each holder is created, so changing padding later affects
        // only holders created afterwards.
        stickerViewHolder.previewImage.setPadding(padding, padding, padding, padding);
        return stickerViewHolder;
    }
}
