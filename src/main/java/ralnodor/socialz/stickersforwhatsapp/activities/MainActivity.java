/*
 * Shows a list of sticker packs, received through the launch intent, across three tabs, with a
 * pager adapter that creates one list fragment per tab. Each fragment takes its slice of the list,
 * marks each pack as whitelisted or not in a background task, and hands the packs to a list
 * adapter. Tapping add on a row sends an intent with the pack id, authority and name to the
 * WhatsApp enable-pack action. The result comes back to the fragment, which logs or shows errors
 * and then shows an interstitial ad if one is loaded.
 */
package ralnodor.socialz.stickersforwhatsapp.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.tabs.TabLayout;

import app.sticker.AppUtils;
import app.sticker.InterstitialAdManager;
import app.sticker.StickerPack;
import app.sticker.core.StickerPackAdapter;
import app.sticker.StickerPackViewHolder;
import app.sticker.WhatsAppAddActivity;
import app.sticker.WhitelistChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ralnodor.socialz.stickersforwhatsapp.R;

public class MainActivity extends AppCompatActivity {
    public SectionsPagerAdapter sectionsAdapter;
    public ViewPager viewPager;

    public ArrayList<StickerPack> stickerPacks;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        sectionsAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // This must be read before setAdapter below, because getItem copies this field into each
        // new fragment's arguments.
        stickerPacks = getIntent().getParcelableArrayListExtra("sticker_pack_list");


        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab labels come from getPageTitle of the adapter set on the pager.
        tabLayout.setupWithViewPager(viewPager);

        InterstitialAdManager.instance.init(this.getApplicationContext());
    }

    /**
     * This is an inner, non-static class so that getItem can read the activity's stickerPacks
     * field.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 2 get fixed titles, and any other position gets null.
            switch (position) {
                case 0:
                    return "000";
                case 1:
                    return "111";
                case 2:
                    return "222";
            }
            return null;
        }

        @Override
        public int getCount() {
            // The three pages match the three section numbers that onCreateView handles.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            StickerPackListFragment fragment = new StickerPackListFragment();
            Bundle arguments = new Bundle();
            // Section numbers run from 1 to 3, so position 0 becomes section 1, which takes packs
            // 0 to 9.
            arguments.putInt(StickerPackListFragment.ARG_SECTION_NUMBER, position + 1);
            // Every fragment gets the full list and cuts out its own slice.
            arguments.putParcelableArrayList("sticker_pack_list", stickerPacks);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    /**
     * The class is static with a public no-argument constructor, as the fragment manager needs
     * when it re-creates fragments.
     */
    public static class StickerPackListFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        public PackLoaderTask loadTask;

        public StickerPackListFragment() {
            // The listener is built in the constructor so the adapter exists before onCreateView;
            // the adapter starts with an empty list until a loader task fills it.
            StickerPackAdapter.OnAddClickListener addClickListener = pack -> {

                String identifier = pack.identifier;
                String stickerPackName = pack.name;

                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", identifier);
                intent.putExtra("sticker_pack_authority", "ralnodor.socialz.stickersforwhatsapp.stickercontentprovider");
                intent.putExtra("sticker_pack_name", stickerPackName);
                try{
                    // The request is started from the fragment, so the result arrives in this
                    // fragment's onActivityResult.
                    startActivityForResult(intent, WhatsAppAddActivity.ADD_PACK);
                } catch (ActivityNotFoundException e) {
                    // This runs when no installed app handles the enable-pack action.
                    Toast.makeText(getActivity(), R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                }
            };
            adapter = new StickerPackAdapter(new ArrayList<>(), addClickListener);
        }

        public StickerPackAdapter adapter;

        public LinearLayoutManager layoutManager;
        public RecyclerView recyclerView;
        public ArrayList<StickerPack> stickerPacks;

        /**
         * onPostExecute of the loader task uses this accessor to reach the fragment's adapter.
         */
        public static StickerPackAdapter getAdapter(StickerPackListFragment fragment) {
            return fragment.adapter;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View fragmentLayout = inflater.inflate(R.layout.fragment_main, container, false);
            recyclerView  = fragmentLayout.findViewById(R.id.sticker_pack_list);

            ArrayList<StickerPack> stickerPackList = getArguments().getParcelableArrayList("sticker_pack_list");
            stickerPacks = new ArrayList<>();
            int sectionNumber= getArguments().getInt(ARG_SECTION_NUMBER);

            // Each tab shows its own slice of up to ten packs
            switch (sectionNumber){
                case 1:{
                    for (int i=0;i<10 && i<stickerPackList.size();i++){
                        stickerPacks.add(stickerPackList.get(i));
                    }
                }break;
                case 2:{
                    // For example, a list of 25 packs gives tab 2 indices 10 to 19 and tab 3
                    // indices 20 to 24, while a list of 5 leaves tabs 2 and 3 empty.
                    for (int i=10;i<20 && i<stickerPackList.size();i++){
                        stickerPacks.add(stickerPackList.get(i));
                    }
                }break;
                case 3:{
                    for (int i=20;i<30 && i<stickerPackList.size();i++){
                        stickerPacks.add(stickerPackList.get(i));
                    }
                }break;
            }

            // The adapter keeps its earlier list here; the loader task below replaces it.
            recyclerView.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(getActivity());
            DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
            recyclerView.addItemDecoration(divider);
            recyclerView.setLayoutManager(layoutManager);
            // The row width is only known after measuring, so the preview count is recomputed on
            // every layout pass.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateSpanCount );
            loadTask = new PackLoaderTask(getActivity());

            // The task receives the same pack objects and sets their whitelisted flag in the
            // background.
            loadTask.execute(stickerPacks.toArray(new StickerPack[stickerPacks.size()]));

            return fragmentLayout;
        }

        @Override
        public void onResume() {
            super.onResume();
            AppUtils.log("Fragment","onResume");
            // A new task is created because an AsyncTask instance can run only once; rerunning the
            // check on resume updates packs that were added while the user was in another app.
            loadTask = new PackLoaderTask(getActivity());

            loadTask.execute(stickerPacks.toArray(new StickerPack[stickerPacks.size()]));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // ADD_PACK is the request code passed when launching the add intent above, so only
            // that result is handled here.
            if (requestCode == WhatsAppAddActivity.ADD_PACK) {
                // A returned validation_error is only logged, and a missing result intent raises the
                // error dialog.
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null) {
                        String validationError = data.getStringExtra("validation_error");
                        if (validationError != null) {
                            Log.e("AddStickerPackActivity", "Validation failed:" + validationError);
                        }
                    } else {
                        //we canceled the request, unless the user cancelled, we need to display the error.
                        WhatsAppAddActivity.ErrorDialogFragment errorFragment = new WhatsAppAddActivity.ErrorDialogFragment();
                        errorFragment.show(getActivity().getSupportFragmentManager(), "sticker_pack_not_added");
                    }
                }

                // The ad is offered after every ADD_PACK result, whether the pack was added or
                // not.
                InterstitialAdManager.instance.showIfLoaded();
            }
        }

        /**
         * For example, a 1000 px image row with 180 px previews gives 5 per row, and a 100 px row
         * gives 0, which is raised to 1. The cap is 5. The adapter is only notified when the count
         * changes, which keeps each layout pass from setting off another.
         */
        public final void updateSpanCount() {
            int previewSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // The holder is null when no item is laid out, such as for an empty tab, and then
            // nothing changes.
            StickerPackViewHolder viewHolder = (StickerPackViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            if (viewHolder != null) {
                int widthOfImageRow = viewHolder.imageList.getMeasuredWidth();
                int previewItemsPerRow = Math.min(5, Math.max(widthOfImageRow / previewSize, 1));
                if (adapter.maxPreviewCount != previewItemsPerRow) {
                    adapter.maxPreviewCount = previewItemsPerRow;
                    adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * This is an inner class so that it can call getContext and reach the enclosing fragment.
         */
        class PackLoaderTask extends AsyncTask<StickerPack, Void, List<StickerPack>> {
            public PackLoaderTask(Activity mainActivity) {
            }

            @Override
            public List<StickerPack> doInBackground(StickerPack... lists) {
                for (StickerPack stickerPack : lists) {
                    stickerPack.setWhitelisted(
                            WhitelistChecker.isWhitelisted(getContext(),stickerPack.identifier));
                }
                // The returned list wraps the same array, so it holds the same pack objects with
                // their flags now set.
                return Arrays.asList(lists);
            }

            @Override
            public void onPostExecute(List<StickerPack> stickerPacks) {
                // This runs on the main thread and swaps the adapter's list for the checked packs.
                getAdapter(StickerPackListFragment.this).setStickerPacks(stickerPacks);
                getAdapter(StickerPackListFragment.this).notifyDataSetChanged();
            }
        }
    }

    /**
     * This returns the list read from the intent in onCreate.
     */
    public static ArrayList getStickerPacks(MainActivity mainActivity){

        return mainActivity.stickerPacks;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);

        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The settings item is consumed without any action; other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
