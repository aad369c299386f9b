/*
 * Holds the child views of one sticker pack row. They are found by id once, when the holder is
 * created, so binding can set them without further lookups; the fields are public so an adapter
 * can fill them.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ralnodor.socialz.stickersforwhatsapp.R;

public class StickerPackViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public TextView titleView;
    public TextView publisherView;
    public TextView fileSizeView;
    public ImageView addButton;
    public View blankView;
    public LinearLayout imageList;

    /**
     * If any of these ids is missing from the row layout, its field is left null.
     */
    public StickerPackViewHolder(final View itemView) {
        super(itemView);
        rootView = itemView;
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        fileSizeView = itemView.findViewById(R.id.sticker_pack_filesize);
        imageList = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
        addButton = itemView.findViewById(R.id.add_button_on_list);
        blankView = itemView.findViewById(R.id.blank_view);
    }
}
