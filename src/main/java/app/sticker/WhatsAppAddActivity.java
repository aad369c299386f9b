/*
 * Sends a sticker pack to WhatsApp, with its identifier, name and this app's provider authority.
 * When variant intents are available it goes through a chooser that reports the picked app to
 * WaChooser. When the request comes back, it logs or shows any failure and then offers an
 * interstitial ad.
 */
package app.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import ralnodor.socialz.stickersforwhatsapp.R;
import ralnodor.socialz.stickersforwhatsapp.WaChooser;

/** Sends a sticker pack to WhatsApp, or to a chooser of the installed variants, and reads the answer. */
public abstract class WhatsAppAddActivity extends AppCompatActivity {
    /**
     * The request code that onActivityResult uses to recognise the answer to the add request.
     */
    public static final int ADD_PACK = 200;

    public void addStickerPack(String identifier, String stickerPackName) {
        Intent intent = new Intent();
        // WhatsApp finds the pack by the authority and identifier, then reads its data through
        // that authority's provider.
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", StickerPackLoader.authority);
        intent.putExtra("sticker_pack_name", stickerPackName);
        Intent[] variantIntents = WhatsAppUtils.buildEnableStickerPackIntents(identifier, stickerPackName, new ArrayList<>());
        try {
            // With no variant intents, the plain intent is started directly. If no app handles it,
            // the catch below shows a toast.
            if (variantIntents.length == 0) {
                startActivityForResult(intent, ADD_PACK);
            } else {
                // The chooser reports the picked app to WaChooser.
                PendingIntent chosen = PendingIntent.getBroadcast(this, 0, new Intent(this, WaChooser.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                // The chooser's IntentSender broadcasts to WaChooser with the component the user
                // picked.
                Intent chooser = Intent.createChooser(intent, getString(R.string.add_to_whatsapp), chosen.getIntentSender());
                // The variant intents appear in the chooser as extra entries, ahead of the apps
                // that match the plain intent.
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, variantIntents);
                startActivityForResult(chooser, ADD_PACK);
            }
        } catch (ActivityNotFoundException e) {
            // No matching app is installed, so the user gets a toast instead of a crash.
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PACK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancel that carries data means the pack was rejected, and the reason in
                // validation_error is only logged. A cancel without data shows the not-added
                // dialog.
                if (data != null) {
                    String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Log.e("AddStickerPackActivity", "Validation failed:" + validationError);
                    }
                } else {
                    new ErrorDialogFragment().show(getSupportFragmentManager(), "sticker_pack_not_added");
                }
            }
            // Runs after every answer to the add request, whether the pack was added or not.
            InterstitialAdManager.instance.showIfLoaded();
        }
    }

    /**
     * It is a static nested class so that the fragment manager can recreate it without an
     * enclosing activity.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.sticker_pack_not_added)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
