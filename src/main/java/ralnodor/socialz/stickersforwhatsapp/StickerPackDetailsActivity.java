/*
 * Shows one pack from the "sticker_pack" extra: its name, publisher and tray image, a grid of its
 * stickers, and either an add button or the already-added text. Adding goes through
 * WhatsAppAddActivity.addStickerPack, which also handles WhatsApp's answer.
 */
package ralnodor.socialz.stickersforwhatsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.sticker.StickerPack;
import app.sticker.StickerPackLoader;
import app.sticker.StickerPreviewAdapter;
import app.sticker.WhatsAppAddActivity;
import app.sticker.AppUtils;

/** Shows one pack, given in the "sticker_pack" extra, with all its stickers and its add button. */
public class StickerPackDetailsActivity extends WhatsAppAddActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView, or the layout is inflated with the
        // manifest theme.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_sticker_pack_details);
        // The extra is required: without it, the first setText below throws a
        // NullPointerException.
        StickerPack stickerPack = getIntent().getParcelableExtra("sticker_pack");
        if (getSupportActionBar() != null) {
            // The up arrow appears only when the caller passes show_up_button as true, and it is
            // hidden by default.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        }

        ((TextView) findViewById(R.id.pack_name)).setText(stickerPack.name);
        ((TextView) findViewById(R.id.author)).setText(stickerPack.publisher);
        ((SimpleDraweeView) findViewById(R.id.tray_image))
                .setImageURI(StickerPackLoader.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile));

        RecyclerView stickerList = findViewById(R.id.sticker_list);
        // The number of columns comes from the rrr integer resource, so layout qualifiers can
        // change it.
        stickerList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.rrr)));
        stickerList.setAdapter(new StickerPreviewAdapter(getLayoutInflater(), R.drawable.sticker_error,
                getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding), stickerPack));

        View addButton = findViewById(R.id.add_to_whatsapp_button);
        // The button and the text are always shown in opposite states, decided by the whitelisted
        // flag that was in the pack when it was parcelled.
        addButton.setVisibility(stickerPack.whitelisted ? View.GONE : View.VISIBLE);
        findViewById(R.id.already_added_text).setVisibility(stickerPack.whitelisted ? View.VISIBLE : View.GONE);
        // The identifier and name are captured from the extra, so the same pack is sent on every
        // tap.
        addButton.setOnClickListener(v -> addStickerPack(stickerPack.identifier, stickerPack.name));
    }
}
