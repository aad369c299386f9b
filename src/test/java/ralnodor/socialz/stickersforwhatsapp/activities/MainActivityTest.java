/*
 * Robolectric tests that start MainActivity with twelve test packs and check the tabs it builds,
 * the intent an add button sends, and when a cancelled result shows the not-added dialog. Every
 * test first calls mainScreen, which waits for each tab fragment's load and drains the main
 * looper. Only after that does tab(main, position) return a fragment whose adapter and recycler
 * view are filled.
 */
package ralnodor.socialz.stickersforwhatsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.sticker.StickerPackViewHolder;
import ralnodor.socialz.stickersforwhatsapp.R;
import ralnodor.socialz.stickersforwhatsapp.TestData;
import ralnodor.socialz.stickersforwhatsapp.activities.MainActivity.StickerPackListFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Blocking on each fragment's loadTask and then idling the main looper lets the loaded packs
     * reach the adapters before any assertion reads them.
     */
    private static MainActivity mainScreen() throws Exception {
        Intent intent = new Intent().putParcelableArrayListExtra("sticker_pack_list", TestData.packs(12));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            ((StickerPackListFragment) fragment).loadTask.get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Assumes the fragment manager lists the tab fragments in tab order.
     */
    private static StickerPackListFragment tab(MainActivity main, int position) {
        return (StickerPackListFragment) main.getSupportFragmentManager().getFragments().get(position);
    }

    @Test
    public void tabsSplitThePacksByTenAndAnAddButtonSendsItsPack() throws Exception {
        MainActivity main = mainScreen();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("111", tabs.getTabAt(1).getText().toString());
        // The twelve packs split into the first ten on tab 0 and the remaining two on tab 1.
        assertEquals(10, tab(main, 0).adapter.getItemCount());
        assertEquals(2, tab(main, 1).adapter.getItemCount());

        // Row 0 of the second tab holds the eleventh pack, so its title, and below its
        // sticker_pack_id, belong to pack 11.
        StickerPackViewHolder row = (StickerPackViewHolder) tab(main, 1).recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Pack 11", row.titleView.getText().toString());
        row.addButton.performClick();
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        // Masking keeps the low 16 bits of the request code, which hold the 200 the fragment asked
        // for.
        assertEquals(200, sent.requestCode & 0xffff);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        assertEquals("id11", sent.intent.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void aCancelledResultShowsTheErrorDialogOnlyWithoutData() throws Exception {
        MainActivity main = mainScreen();
        tab(main, 0).onActivityResult(200, Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "bad"));
        // Idling runs any dialog commit that was posted, so the tag lookup sees it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));

        // The same cancelled result without data must show the dialog under the
        // sticker_pack_not_added tag.
        tab(main, 0).onActivityResult(200, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));
    }
}
