/*
 * Robolectric tests of adding a pack. Each test builds the list screen from TestData packs and
 * taps a row or its add button. It then reads back the activity started for a result, the toast,
 * or the dialog fragment the result triggers. Installed variant packages, a registered whitelist
 * provider and Robolectric's activity-checking switch are set before the tap or the screen they
 * must affect, since the screen reads them at that moment.
 */
package ralnodor.socialz.stickersforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.sticker.StickerPack;
import app.sticker.StickerPackLoader;
import app.sticker.StickerPackViewHolder;

@RunWith(RobolectricTestRunner.class)
public class AddPackTest {

    /**
     * Looks up the bound row at an adapter position. This is null for a position that is not laid
     * out, so the tests only use rows the small pack lists put on screen.
     */
    private static StickerPackViewHolder row(StickerPackListActivity list, int position) {
        return (StickerPackViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tapSendsThePackToWhatsAppOrAChooserOfTheInstalledVariants() throws Exception {
        // With two packs, position 1 is the second one: "Pack 2", id id2, three stickers, all
        // shown as previews.
        StickerPackListActivity list = TestData.listScreen(TestData.packs(2)).get();
        StickerPackViewHolder row = row(list, 1);
        assertEquals("Pack 2", row.titleView.getText().toString());
        assertEquals("Publisher", row.publisherView.getText().toString());
        assertEquals(3, row.imageList.getChildCount());
        assertEquals(R.drawable.sticker_add, shadowOf(row.addButton.getDrawable()).getCreatedFromResId());

        // With no variant package installed, the tap goes out directly as the enable-pack intent
        // with request code 200, carrying the id, the name and the loader's authority.
        row.rootView.performClick();
        ShadowActivity.IntentForResult plain = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(200, plain.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", plain.intent.getAction());
        assertEquals("id2", plain.intent.getStringExtra("sticker_pack_id"));
        assertEquals("Pack 2", plain.intent.getStringExtra("sticker_pack_name"));
        assertEquals(StickerPackLoader.authority, plain.intent.getStringExtra("sticker_pack_authority"));

        // Two installed variants turn the same tap into a chooser. The plain intent goes in as
        // EXTRA_INTENT, and one enable intent per variant goes in as initial intents, each with
        // the variant's package as the action prefix.
        TestData.install("com.WhatsApp3Plus");
        TestData.install("com.gbwhatsapp");
        row.addButton.performClick();
        Intent chooser = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("id2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra("sticker_pack_id"));
        Parcelable[] variants = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("com.WhatsApp3Plus.intent.action.ENABLE_STICKER_PACK", ((Intent) variants[0]).getAction());
        assertEquals(2, variants.length);
        // With FLAG_NO_CREATE, getBroadcast returns null unless a matching broadcast to WaChooser
        // already exists. A non-null result proves the chooser was set up to report the picked app
        // there.
        assertNotNull(PendingIntent.getBroadcast(list, 0, new Intent(list, WaChooser.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE));
    }

    @Test
    public void noHandlerGivesTheToastAndAResultWithoutDataTheErrorDialog() throws Exception {
        StickerPackListActivity list = TestData.listScreen(TestData.packs(1)).get();
        // With activity checking on, Robolectric fails any start that no activity resolves, and
        // the screen answers with the error toast. Checking is then turned off so later taps start
        // normally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(list, 0).addButton.performClick();
        assertEquals(list.getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        row(list, 0).addButton.performClick();
        Intent first = shadowOf(list).getNextStartedActivityForResult().intent;
        // A canceled result carrying a validation_error extra shows no dialog, while a canceled
        // result with no data shows the sticker_pack_not_added dialog. Idling the main looper lets
        // the fragment transaction run before the lookup.
        shadowOf(list).receiveResult(first, Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "too small"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));

        row(list, 0).addButton.performClick();
        Intent second = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(second, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));
    }

    @Test
    public void aPackThatTheSelectedWhatsAppWhitelistsShowsAsAdded() throws Exception {
        TestData.install("com.whatsapp");
        // The whitelist provider is registered and primed with a one-row result of 1 before the
        // screen is built, because listScreen waits for the check. The check's query URI carries
        // the pack identifier and the loader's authority as parameters.
        TestData.CursorProvider whitelist = Robolectric.setupContentProvider(TestData.CursorProvider.class,
                "com.whatsapp.provider.sticker_whitelist_check");
        MatrixCursor answer = new MatrixCursor(new String[]{"result"});
        answer.addRow(new Object[]{1});
        whitelist.cursor = answer;

        StickerPackListActivity list = TestData.listScreen(TestData.packs(1)).get();

        assertTrue(list.stickerPacks.get(0).whitelisted);
        assertEquals("id1", whitelist.lastUri.getQueryParameter("identifier"));
        assertEquals(StickerPackLoader.authority, whitelist.lastUri.getQueryParameter("authority"));
        assertEquals(R.drawable.sticker_added, shadowOf(row(list, 0).addButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSinglePackOpensTheDetailsScreenWithAllItsStickers() throws Exception {
        StickerPackListActivity launcher = TestData.listScreen(new ArrayList<>()).get();
        ArrayList<StickerPack> one = TestData.packs(1);
        // A single pack goes straight to the details screen without an up button. That started
        // intent is then used to build the details activity.
        StickerPackListActivity.openPacksScreen(launcher, one);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("show_up_button", true));

        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
        assertEquals("Pack 1", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        assertEquals("Publisher", ((TextView) details.findViewById(R.id.author)).getText().toString());
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.sticker_list)).getAdapter().getItemCount());
        // The details screen's add button sends the same request-code-200 intent, for id1, that a
        // row tap does.
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        ShadowActivity.IntentForResult added = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(200, added.requestCode);
        assertEquals("id1", added.intent.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void waChooserLogsThePackageOfTheChosenApp() {
        // The receiver reads EXTRA_CHOSEN_COMPONENT and logs only its package name under the tag
        // AppID.
        new WaChooser().onReceive(RuntimeEnvironment.getApplication(), new Intent()
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.gbwhatsapp", "com.gbwhatsapp.Main")));
        assertEquals("com.gbwhatsapp", ShadowLog.getLogsForTag("AppID").get(0).msg);
    }
}
