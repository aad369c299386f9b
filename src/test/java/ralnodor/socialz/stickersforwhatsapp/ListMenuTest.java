/*
 * Tests the list screen's options menu, back handling and ad banner, each on a fresh screen built
 * from TestData packs. Menu items are clicked through the shadow activity, and the resulting
 * dialog is taken from the screen's fields or from ShadowDialog. The answers are checked in the
 * default SharedPreferences, in the next started activity, and in whether the screen finishes.
 * Dialog button handlers run only once the main looper is idled, which press does.
 */
package ralnodor.socialz.stickersforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.sticker.StickerPackLoader;

@RunWith(RobolectricTestRunner.class)
public class ListMenuTest {
    /**
     * The app's default preferences, where the screen stores WhatsType, Theme, dont_show_help and
     * support.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static StickerPackListActivity listScreen() throws Exception {
        return TestData.listScreen(TestData.packs(2)).get();
    }

    /**
     * AlertDialog buttons deliver their click through a main-thread message, so the looper is
     * idled to let the listener and the dismiss run.
     */
    private static void press(android.widget.Button button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the dialog's text from the framework message view.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void chooserShowsInstalledVariantsAndAChosenOneReloadsFromItsProvider() throws Exception {
        // Installed before the screen is built, since the chooser sets row visibility from the
        // installed packages.
        TestData.install("com.WhatsApp3Plus");
        StickerPackListActivity list = listScreen();

        shadowOf(list).clickMenuItem(R.id.action_choose_wa);
        AlertDialog chooser = list.waChooserDialog;
        // With only com.WhatsApp3Plus installed, the green and red rows show while gold and YO are
        // gone.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.green_wa).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.red_wa).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.gold_wa).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.YO_wa).getVisibility());

        // The red row stores type 3 and switches the loader to the red provider before reloading.
        // The progress dialog shows until listTask finishes.
        chooser.findViewById(R.id.red_wa).performClick();
        assertFalse(chooser.isShowing());
        assertEquals(3, preferences.getInt("WhatsType", 0));
        assertEquals("ralnodor.socialz.stickersforwhatsapp.redstickercontentprovider", StickerPackLoader.authority);
        assertTrue(list.progressDialog.isShowing());
        list.listTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The reload hands its two packs to a newly started list screen through the
        // sticker_pack_list extra.
        Intent reloaded = shadowOf(list).getNextStartedActivity();
        assertEquals(2, reloaded.getParcelableArrayListExtra("sticker_pack_list").size());
    }

    @Test
    public void aChosenThemeIsStoredAndTheScreenComesBackInIt() throws Exception {
        ActivityController<StickerPackListActivity> controller = TestData.listScreen(TestData.packs(1));
        shadowOf(controller.get()).clickMenuItem(R.id.action_theme);
        // The theme row stores Theme 3 and recreates the screen. After idling, the screen read
        // through the controller resolves colorPrimary to colorPrimaryRed.
        controller.get().themeDialog.findViewById(R.id.theme_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, preferences.getInt("Theme", 0));
        TypedValue primary = new TypedValue();
        controller.get().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(controller.get().getColor(R.color.colorPrimaryRed), primary.data);
    }

    @Test
    public void helpStoresItsBoxAndGiftOpensTheStore() throws Exception {
        StickerPackListActivity list = listScreen();
        shadowOf(list).clickMenuItem(R.id.action_help);
        // The help dialog is held in the themeDialog field too.
        AlertDialog help = list.themeDialog;
        ((CheckBox) help.findViewById(R.id.tv_dialog_dont_show)).setChecked(true);
        // The don't-show box writes dont_show_help as soon as it is checked, before any button is
        // pressed.
        assertTrue(preferences.getBoolean("dont_show_help", false));
        press(help.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(help.isShowing());

        shadowOf(list).clickMenuItem(R.id.action_gift);
        // The gift dialog is the framework AlertDialog, not the AppCompat one, hence the different
        // cast.
        android.app.AlertDialog gift = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        press(gift.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button opens the publisher store address; a second gift dialog is then
        // closed by its negative button.
        assertEquals(list.getString(R.string.publisher_store_url), shadowOf(list).getNextStartedActivity().getDataString());
        shadowOf(list).clickMenuItem(R.id.action_gift);
        gift = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        press(gift.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(gift.isShowing());
    }

    @Test
    public void shareAppPrivacyAndRateOpenTheirTargets() throws Exception {
        StickerPackListActivity list = listScreen();
        shadowOf(list).clickMenuItem(R.id.action_share_app);
        Intent share = shadowOf(list).getNextStartedActivity();
        // Sharing goes through a chooser wrapping an ACTION_SEND intent, while privacy and rate
        // open their addresses as intent data.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(list).clickMenuItem(R.id.action_privacy);
        assertEquals("https://privacy-policy.example/home", shadowOf(list).getNextStartedActivity().getDataString());
        shadowOf(list).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=ralnodor.socialz.stickersforwhatsapp",
                shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksToRateUntilRatedThenAsksToExit() throws Exception {
        StickerPackListActivity list = listScreen();
        // Before the user has rated, back shows the rate prompt. Its positive button stores
        // support=true, opens the store page and keeps the screen.
        list.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.exit_s), message(rate));
        press(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(preferences.getBoolean("support", false));
        assertEquals("market://details?id=ralnodor.socialz.stickersforwhatsapp",
                shadowOf(list).getNextStartedActivity().getDataString());
        assertFalse(list.isFinishing());

        // Once support is set, back shows the exit question: the negative button keeps the screen
        // and the positive button finishes it.
        list.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.exit_q), message(exit));
        press(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(list.isFinishing());
        list.onBackPressed();
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(list.isFinishing());
    }

    @Test
    public void laterOnTheRatePromptExits() throws Exception {
        StickerPackListActivity list = listScreen();
        list.onBackPressed();
        // Pressing Later on the rate prompt finishes the screen and leaves support unset.
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(list.isFinishing());
        assertFalse(preferences.getBoolean("support", false));
    }

    @Test
    public void bannerShowsWhenAnAdLoadsAndHidesWhenNoneDoes() throws Exception {
        StickerPackListActivity list = listScreen();
        // The banner's own AdListener is called directly. A failed load hides the banner, and a
        // later successful load shows it again.
        list.adView.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertEquals(View.GONE, list.adView.getVisibility());
        list.adView.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, list.adView.getVisibility());
    }
}
