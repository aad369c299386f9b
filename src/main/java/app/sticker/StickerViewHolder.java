/*
 * Keeps the SimpleDraweeView with id sticker_preview from one inflated sticker item, so the
 * preview adapter can size it and set its image.
 */
package app.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import ralnodor.socialz.stickersforwhatsapp.R;

public class StickerViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView previewImage;

    public StickerViewHolder(View itemView) {
        super(itemView);
        previewImage = itemView.findViewById(R.id.sticker_preview);
    }
}
