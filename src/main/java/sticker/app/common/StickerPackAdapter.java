/*
 * Binds a list of sticker packs to the rows of a RecyclerView. Each row gets its text, a strip of
 * preview images sized by public fields the screen sets, and the added or add icon. Both the row
 * and its add button pass the bound pack to one ItemClickListener, so a tap anywhere in a row has
 * the same effect. The list reference is kept as given and is replaced only through setPacks.
 */
package sticker.app.common;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.sticker.StickerPack;
import app.sticker.StickerPackLoader;
import app.sticker.StickerPackViewHolder;
import ralnodor.socialz.stickersforwhatsapp.R;

/** One row a pack: name, publisher, total size, a strip of previews and the add button. */
public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {
    public interface ItemClickListener {
        void onStickerPackClicked(StickerPack stickerPack);
    }

    /**
     * The owning screen sets this before binding. Left at 0, a row gets no previews; on a
     * 100dp-wide screen it is 1.
     */
    public int maxPreviewCount;
    /**
     * Gap in pixels after every preview except the last.
     */
    public int previewPadding;
    private List<StickerPack> stickerPacks;
    private final ItemClickListener listener;

    public StickerPackAdapter(List<StickerPack> stickerPacks, ItemClickListener listener) {
        this.stickerPacks = stickerPacks;
        this.listener = listener;
    }

    /**
     * Only swaps the reference. RecyclerView redraws rows only after the caller notifies the
     * adapter of the change.
     */
    public void setPacks(List<StickerPack> stickerPacks) {
        this.stickerPacks = stickerPacks;
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false);
        return new StickerPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        StickerPack pack = stickerPacks.get(position);
        Context context = holder.rootView.getContext();
        holder.titleView.setText(pack.name);
        holder.publisherView.setText(pack.publisher);
        holder.fileSizeView.setText(Formatter.formatShortFileSize(context, pack.totalSize));

        // Holders are recycled, so the previous pack's previews are cleared before new ones are
        // inflated.
        holder.imageList.removeAllViews();
        // Example: maxPreviewCount 4 with 3 stickers gives 3 previews, and maxPreviewCount 1 gives
        // 1.
        int previewCount = Math.min(maxPreviewCount, pack.stickers.size());
        for (int i = 0; i < previewCount; i++) {
            SimpleDraweeView preview = (SimpleDraweeView) LayoutInflater.from(context)
                    .inflate(R.layout.sticker_image, holder.imageList, false);
            preview.setImageURI(StickerPackLoader.getStickerAssetUri(pack.identifier, pack.stickers.get(i).identifier));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) preview.getLayoutParams();
            // With 3 previews, the first two get previewPadding at their end and the third gets 0,
            // so the strip ends flush.
            params.setMarginEnd(i == previewCount - 1 ? 0 : previewPadding);
            holder.imageList.addView(preview);
        }

        holder.addButton.setImageResource(pack.whitelisted ? R.drawable.sticker_added : R.drawable.sticker_add);
        // Listeners are set on every bind, so a recycled row never reports the pack it showed
        // before.
        holder.addButton.setOnClickListener(v -> listener.onStickerPackClicked(pack));
        holder.rootView.setOnClickListener(v -> listener.onStickerPackClicked(pack));
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }
}
