/*
 * Shows the sticker packs in a vertical RecyclerView and hands a tapped pack to addStickerPack,
 * with an options menu that opens dialogs or fires intents. When started without a
 * "sticker_pack_list" extra, it shows a progress dialog and runs PackListLoadTask. That task's
 * result either relaunches this activity with the list (more than one pack) or opens
 * StickerPackDetailsActivity (one pack), and then this instance finishes. On every resume
 * PackDetailsLoadTask refreshes each pack's whitelist flag off the main thread and hands the list
 * back to the adapter, and onPause cancels it. updateColumnCount runs on each global layout and
 * tunes the adapter's preview count and padding from the measured row width.
 */
package ralnodor.socialz.stickersforwhatsapp;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import androidx.appcompat.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.sticker.AppUtils;

import io.fabric.sdk.android.Fabric;

import sticker.app.common.DontShowCheckedListener;
import sticker.app.common.ExitAnimatorListener;
import sticker.app.common.ExitNoListener;
import sticker.app.common.ExitYesListener;
import sticker.app.common.FmWaListener;
import sticker.app.common.GbWaListener;
import sticker.app.common.GiftCancelListener;
import sticker.app.common.GiftStoreListener;
import sticker.app.common.GoldWaListener;
import sticker.app.common.GreenWaListener;
import sticker.app.common.HelpOkListener;
import sticker.app.common.RateAnimatorListener;
import sticker.app.common.RateLaterListener;
import sticker.app.common.RateYesListener;
import sticker.app.common.RedWaListener;
import app.sticker.StickerPack;
import sticker.app.common.StickerPackAdapter;
import app.sticker.StickerPackLoader;
import app.sticker.StickerPackUpdater;
import app.sticker.StickerPackViewHolder;
import sticker.app.common.Theme1Listener;
import sticker.app.common.Theme2Listener;
import sticker.app.common.Theme3Listener;
import sticker.app.common.Theme4Listener;
import sticker.app.common.Theme5Listener;
import app.sticker.WhatsAppAddActivity;
import app.sticker.WhatsAppUtils;
import app.sticker.WhitelistChecker;
import sticker.app.common.YoWaListener;
import sticker.app.common.AdLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends WhatsAppAddActivity, whose addStickerPack(identifier, name) the item click listener
 * calls.
 */
public class StickerPackListActivity extends WhatsAppAddActivity
{
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public StickerPackAdapter adapter;

    /**
     * Static, so every instance shares it; updateColumnCount overwrites it from an integer
     * resource on each layout pass before using it as the upper bound for previews per row.
     */
    public static int columnCount = 4;
    /**
     * Set by showProgressAndLoad to the list load it starts.
     */
    public PackListLoadTask listTask;
    /**
     * Replaced by a new task on each onResume, since an AsyncTask can execute only once, and
     * cancelled in onPause.
     */
    public PackDetailsLoadTask detailsTask;
    /**
     * Built once in showProgressAndLoad and reused on later calls; hideProgress dismisses it.
     */
    public AlertDialog progressDialog;
    public AdView adView;

    /**
     * Each is 1 when onCreate found the matching package and 0 otherwise; fields not reached
     * because an earlier check threw stay 0. The chooser dialog hides the rows whose flag is not
     * 1.
     */
    public int goldWaInstalled, redWaInstalled, gbWaInstalled, yoWaInstalled, fmWaInstalled;

    /**
     * Holds the theme dialog, but the help menu item stores its dialog here too, so it refers to
     * whichever of the two was shown last.
     */
    public AlertDialog themeDialog;
    public AlertDialog waChooserDialog;

    /**
     * Logs a "view_item_list" analytics event with the pack's identifier and name, then passes
     * both to addStickerPack.
     */
    public final StickerPackAdapter.ItemClickListener itemClickListener = stickerPack ->
            {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, stickerPack.identifier);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, stickerPack.name);

                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("view_item_list", bundle);

                addStickerPack(stickerPack.identifier,stickerPack.name);
            };
    /**
     * Comes from the intent extra or starts empty, and is the list given to the adapter. onResume
     * copies its references into an array, so PackDetailsLoadTask marks these same pack objects.
     */
    public ArrayList<StickerPack> stickerPacks;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_sticker_pack_list);

        // The package checks run first so the chooser menu can read the flags later; any exception
        // is only printed.
        try {
             goldWaInstalled = AppUtils.isPackageInstalled("com.WhatsApp2Plus", this) ? 1 : 0;
             redWaInstalled = AppUtils.isPackageInstalled("com.WhatsApp3Plus", this) ? 1 : 0;
            AppUtils.isPackageInstalled("com.whatsapp", this);
             gbWaInstalled = AppUtils.isPackageInstalled("com.gbwhatsapp", this) ? 1 : 0;
             yoWaInstalled = AppUtils.isPackageInstalled("com.yowhatsapp", this) ? 1 : 0;
             fmWaInstalled = AppUtils.isPackageInstalled("com.fmwhatsapp", this) ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = findViewById(R.id.sticker_pack_list);
        // Without the extra this is the launch screen: it starts empty and loads the packs itself.
        stickerPacks = getIntent().getParcelableArrayListExtra("sticker_pack_list");
        if (stickerPacks == null) {
            stickerPacks = new ArrayList<>();
            // The load is asynchronous, so the adapter below starts with the empty list and the
            // progress dialog covers the wait.
            showProgressAndLoad(this);
        }

        adapter = new StickerPackAdapter(stickerPacks, itemClickListener);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.setLayoutManager(layoutManager);
        // Runs updateColumnCount on every global layout of the list, so the preview sizing is
        // redone after each bind or size change.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateColumnCount);

        // The title is set only when an action bar exists.
        if(getSupportActionBar()!=null)
        getSupportActionBar().setTitle(R.string.app_name);

        Fabric.with(getApplicationContext(), new Crashlytics());

        adView = findViewById(R.id.adView);
        // The request is built with a test device registered and loaded into the banner;
        // AdLoadListener is attached after loadAd is called.
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("02F3938A03FA5E9C328ADF2C76ED2AF8");
        AdRequest adRequest = requestBuilder.build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdLoadListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.dtoolbar, menu);

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Each handled menu id shows its dialog or fires its intent and returns true; any other id
     * falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_gift) {

            android.app.AlertDialog.Builder builder;

            // The gift prompt uses the framework android.app.AlertDialog, while the other dialogs
            // here use the AppCompat one.
            builder = new android.app.AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);

               builder.setIcon(R.drawable.ic_action_smile);
                        builder.setTitle(R.string.hi);
                        builder.setMessage(R.string.try_our);


                                             builder.setNegativeButton(R.string.cancel, new GiftCancelListener(this))
                            .setPositiveButton(R.string.go_to_store, new GiftStoreListener(this));

            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // getButton returns the buttons only after show(), which is why the colouring comes
            // after it.
            Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            return true;
        }
            // findViewById on the dialog finds its views only once show() has installed the
            // content, so row visibility and click listeners are set afterwards. The green row has
            // no flag and always stays visible.
            if (item.getItemId() == R.id.action_choose_wa) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
                builder.setView(R.layout.dialog_entry);

                waChooserDialog = builder.create();

                    waChooserDialog.show();

                waChooserDialog.findViewById(R.id.red_wa).setVisibility(redWaInstalled==1?View.VISIBLE:View.GONE);
                waChooserDialog.findViewById(R.id.gold_wa).setVisibility(goldWaInstalled==1?View.VISIBLE:View.GONE);
                waChooserDialog.findViewById(R.id.gb_wa).setVisibility(gbWaInstalled==1?View.VISIBLE:View.GONE);
                waChooserDialog.findViewById(R.id.YO_wa).setVisibility(yoWaInstalled==1?View.VISIBLE:View.GONE);
                waChooserDialog.findViewById(R.id.fm_wa).setVisibility(fmWaInstalled==1?View.VISIBLE:View.GONE);

                waChooserDialog.findViewById(R.id.red_wa).setOnClickListener(new RedWaListener(this));
                waChooserDialog.findViewById(R.id.green_wa).setOnClickListener(new GreenWaListener(this));
                waChooserDialog.findViewById(R.id.gold_wa).setOnClickListener(new GoldWaListener(this));
                waChooserDialog.findViewById(R.id.gb_wa).setOnClickListener(new GbWaListener(this));
                waChooserDialog.findViewById(R.id.fm_wa).setOnClickListener(new FmWaListener(this));
                waChooserDialog.findViewById(R.id.YO_wa).setOnClickListener(new YoWaListener(this));
                return true;
            }

            // Each of the five theme rows gets its own listener once the shown dialog has inflated
            // them.
            if (item.getItemId() == R.id.action_theme) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                builder.setView(R.layout.dialog_theme);

                    themeDialog = builder.create();
                    themeDialog.show();

                themeDialog.findViewById(R.id.theme_1).setOnClickListener(new Theme1Listener(this));
                themeDialog.findViewById(R.id.theme_2).setOnClickListener(new Theme2Listener(this));
                themeDialog.findViewById(R.id.theme_3).setOnClickListener(new Theme3Listener(this));
                themeDialog.findViewById(R.id.theme_4).setOnClickListener(new Theme4Listener(this));
                themeDialog.findViewById(R.id.theme_5).setOnClickListener(new Theme5Listener(this));
                return true;
            }

            // The help dialog is stored in themeDialog as well, and its "don't show" checkbox
            // reports changes to DontShowCheckedListener.
            if (item.getItemId() == R.id.action_help) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_ThemeDark_Dialog_Alert);
                builder.setView(R.layout.layout_dialog_how_to_add_sticker);
                builder.setPositiveButton(android.R.string.ok, new HelpOkListener(this));
                builder.setTitle(R.string.add_pack_address);
                themeDialog= builder.create();
                themeDialog.show();

                CheckBox dontShowCheck = themeDialog.findViewById(R.id.tv_dialog_dont_show);
                dontShowCheck.setOnCheckedChangeListener(new DontShowCheckedListener(this));
                return true;
            }


            // Any exception while building or starting the share chooser is printed, and the item
            // still reports itself handled.
            if (item.getItemId() == R.id.action_share_app) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Let me recommend you New Stickers application\n\nhttps://play.google.com/store/apps/details?id=ralnodor.socialz.stickersforwhatsapp");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(shareIntent, "Choose one..."));
                }catch(Exception e){
                    e.printStackTrace();
                }
                return true;
            }

            // Goes through openUrlOn and so through the overridden startActivity with its slide
            // transition.
            if (item.getItemId() == R.id.action_privacy) {
                openUrlOn("https://privacy-policy.example/home");
                return true;
            }

            // If no app handles the market URI, the ActivityNotFoundException is caught and
            // printed.
            if (item.getItemId() == R.id.action_rate) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("market://details?id=ralnodor.socialz.stickersforwhatsapp");
                    intent.setData(uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every startActivity(Intent) from this activity, including openUrlOn and openPacksScreen,
     * gets the right-in/left-out slide; openPacksScreen calls overridePendingTransition(0, 0)
     * again after finish().
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    /**
     * Back never closes the activity directly, because super is not called; it always opens the
     * exit dialog.
     */
    @Override
    public void onBackPressed() {

        if (!(WhatsAppUtils.getBooleanPreference("support",false))) {
            showExitConfirm();
        }else{
            showExitConfirm();
        }
    }

    /**
     * When the "support" preference is false, which is also its default, it shows the rate prompt
     * with yes/later; otherwise it shows the exit question with yes/no. In both branches the
     * negative button is fetched after show() and animated with up_rotate, with a listener that
     * receives that button.
     */
    private void showExitConfirm(){

        if(!(WhatsAppUtils.getBooleanPreference("support",false))){

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_ThemeDark_Dialog_Alert);
            Crashlytics.log("showExitConfirm");
            builder.setMessage(getString(R.string.exit_s));

            builder.setTitle(getString(R.string.thank_you));
            builder.setIcon(R.drawable.star);
        builder.setPositiveButton(getString(android.R.string.yes), new RateYesListener(this));
        builder.setNegativeButton(getString(R.string.later), new RateLaterListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        Button nButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);


            Animator anim = AnimatorInflater.loadAnimator(this, R.animator.up_rotate);
            anim.setTarget(nButton);
            anim.addListener(new RateAnimatorListener(this,nButton));
            anim.start();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_ThemeDark_Dialog_Alert);
            Crashlytics.log("showExitConfirm");
            builder.setMessage(getString(R.string.exit_q));

            builder.setTitle(getString(R.string.exit_title));
            builder.setIcon(R.drawable.emoticon_cry_outline);
             builder.setPositiveButton(getString(android.R.string.yes), new ExitYesListener(this));
            builder.setNegativeButton(getString(android.R.string.no), new ExitNoListener(this));
            AlertDialog alert = builder.create();
            alert.show();
            Button nButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

            Animator anim = AnimatorInflater.loadAnimator(this, R.animator.up_rotate);
            anim.setTarget(nButton);
            anim.addListener(new ExitAnimatorListener(this, nButton));
            anim.start();
        }
    }

    /**
     * Parses the string and starts a VIEW intent through the overridden startActivity; nothing
     * here catches a missing handler.
     */
    public final void openUrlOn(String url) {
        Uri uri = Uri.parse(url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(browserIntent);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Sets the shared WhatsAppUtils context again on every resume, as the application does at
        // startup.
        WhatsAppUtils.appContext=getApplicationContext();
        detailsTask = new PackDetailsLoadTask(this);
        // On the launch screen the list is still empty here, so the task only passes an empty list
        // back to the adapter.
        detailsTask.execute(stickerPacks.toArray(new StickerPack[stickerPacks.size()]));
    }

    /**
     * Sizes the preview strip from the holder at the first visible position. If no holder is bound
     * there, nothing changes.
     */
    public final void updateColumnCount() {

        // The resource value caps the count; the measured width below can only lower it.
        columnCount = getResources().getInteger(R.integer.rrr);

        int spacing = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);

        // Only the first visible row is measured, on the basis that all rows share the same
        // preview strip width.
        int position = layoutManager.findFirstVisibleItemPosition();
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

        if (viewHolder != null) {
                int width = viewHolder.imageList.getMeasuredWidth();
                // Fit as many previews as the row width allows, up to the configured count
                int calcColumnCount = Math.max(width / spacing, 1);
                int expectedColumnCount = Math.min(columnCount, calcColumnCount);
                // Example: width 1000, spacing 200 and columnCount 4 give calcColumnCount 5,
                // expected 4 and padding (1000 - 800) / 3 = 66 with integer division. A single
                // preview has no gap, so its padding is 0.
                int padding = expectedColumnCount > 1 ? (width - expectedColumnCount * spacing) / (expectedColumnCount - 1) : 0;
                adapter.previewPadding = padding;
                // notifyDataSetChanged() runs only when the count changes. Padding alone is stored
                // without that call.
                if (adapter.maxPreviewCount != expectedColumnCount) {
                    adapter.maxPreviewCount = expectedColumnCount;
                    adapter.notifyDataSetChanged();
                }
            }
    }

    /**
     * Holds the activity weakly. If the activity is gone, packs are returned unmarked and
     * onPostExecute does nothing.
     */
    static class PackDetailsLoadTask extends AsyncTask<StickerPack, Void, List<StickerPack>>
    {
        public final WeakReference<StickerPackListActivity> activityRef;

        public PackDetailsLoadTask(StickerPackListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public List<StickerPack> doInBackground(StickerPack... packs)
        {

            StickerPackListActivity activity = activityRef.get();
            if (activity != null) {
                for (StickerPack pack : packs) {
                    // Whitelist checks run on the background thread and change the packs in place.
                    pack.setWhitelisted(WhitelistChecker.isWhitelisted(activity, pack.identifier));
                }
            }
            return Arrays.asList(packs);
        }

        @Override
        public void onPostExecute(List<StickerPack> result) {

            StickerPackListActivity activity = activityRef.get();
            if (activity != null) {
                getAdapter(activity).setPacks(result);
                getAdapter(activity).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) also interrupts the worker; packs already marked keep their new flag.
        if (detailsTask != null && !detailsTask.isCancelled()) {
            detailsTask.cancel(true);
        }
    }


    /**
     * A failure puts a message in first with a null list, and success puts null in first and the
     * list in second; onPostExecute branches on first alone.
     */
    static class PackListLoadTask extends AsyncTask<Void, Pair<String, List<StickerPack>>, Pair<String, List<StickerPack>>> {
        public final WeakReference<StickerPackListActivity> activityRef;


        public PackListLoadTask(StickerPackListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Pair<String, List<StickerPack>> doInBackground(Void... voids) {
                try {
                Context context = activityRef.get();
                if (context != null) {

                    // Each loaded pack is passed to StickerPackUpdater before returning. An empty
                    // load is reported as an error rather than as an empty screen.
                    ArrayList<StickerPack> stickerPackList = StickerPackLoader.loadStickerPacks(context);
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }
                    for (StickerPack stickerPack : stickerPackList) {
                        StickerPackUpdater.updatePack(context, stickerPack);
                    }
                    return new Pair<>(null, stickerPackList);
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
                } catch (Exception e) {
                    Log.e("EntryActivity", "error fetching sticker packs", e);
                    return new Pair<>(e.getMessage(), null);
                }
            }

            @Override
            public void onPostExecute(Pair<String, List<StickerPack>> stringListPair) {
                // If the activity has been collected, the result is dropped.
                StickerPackListActivity entryActivity = activityRef.get();
                if (entryActivity != null) {
                    if (stringListPair.first != null) {
                        showError(entryActivity, stringListPair.first);
                    } else {
                        openPacksScreen(entryActivity, (ArrayList<StickerPack>)stringListPair.second);
                    }
                }
            }
        }

        /**
         * Reached only from the success path, where the loaded list was non-empty. More than one
         * pack relaunches this activity with the list as an extra, which takes the no-load branch
         * in onCreate. Exactly one pack opens its details screen without an up button. Either way
         * this instance finishes, so back does not return to the loading screen.
         */
        public static void openPacksScreen(StickerPackListActivity activity, ArrayList<StickerPack> stickerPackList) {
            activity.hideProgress();

            Intent intent;
            if (stickerPackList.size() > 1) {
                intent = new Intent(activity, StickerPackListActivity.class);
                intent.putParcelableArrayListExtra("sticker_pack_list", stickerPackList);

            } else {
                intent = new Intent(activity, StickerPackDetailsActivity.class);
                intent.putExtra("show_up_button", false);
                intent.putExtra("sticker_pack", stickerPackList.get(0));
            }
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }

    /**
     * Hides the progress dialog and leaves the activity open, with the message filled into the
     * error_message string and shown in the error text view.
     */
    public static void showError(StickerPackListActivity activity, String error) {
        activity.hideProgress();
        Log.e("EntryActivity", "error fetching sticker packs, " + error);
        TextView errorMessageTV = activity.findViewById(R.id.error_message);
        errorMessageTV.setText(activity.getString(R.string.error_message, error));
    }

    /**
     * The dialog is shown only if the activity is not finishing, but the load task starts either
     * way. Because setCancelable(true) is set, the user can dismiss the dialog while the load
     * keeps running.
     */
    public static void showProgressAndLoad(StickerPackListActivity activity) {
        if (!activity.isFinishing()) {
            if (activity.progressDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog);
                builder.setView(R.layout.dialog_progress);
                activity.progressDialog = builder.create();
            }
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.show();
        }

        activity.listTask = new PackListLoadTask(activity);
        activity.listTask.execute();
    }

    /**
     * These static accessors let callers that hold only the activity reach its adapter, dialogs
     * and URL opening.
     */
    public static StickerPackAdapter getAdapter(StickerPackListActivity activity) {
        return activity.adapter;
    }

    public static void openUrl(StickerPackListActivity activity, String url) {
        activity.openUrlOn(url);
    }

    public static AlertDialog getWaChooserDialog(StickerPackListActivity activity) {
        return activity.waChooserDialog;
    }

    /**
     * Returns the last dialog stored in themeDialog, which may be the help dialog.
     */
    public static AlertDialog getThemeDialog(StickerPackListActivity activity) {
        return activity.themeDialog;
    }

    /**
     * Called from both the error and the success path of the list load.
     */
    public final void hideProgress() {
        if (isFinishing()) {
            //should not hide the progress screen if finishing
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
