/*
 * Shows the girl names as swipeable pages, with a scrollable tab strip of name titles, and shares
 * the visible page from the options menu. The starting page travels in the fragment arguments and
 * is read in onCreate. onActivityCreated then looks up the pager and tab views, installs the
 * adapter, jumps to the start page and only then adds the page listener. The inner adapter maps
 * position N to the string resource girl_name_(N+1), splits it on "|" and builds a
 * FragmentScreenName from the parts. itemPosition tracks the selected page for the share action.
 */
package com.cysara.catholicbabynames.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cysara.catholicbabynames.R;
import com.cysara.catholicbabynames.utils.BackgroundToForegroundTransformer;
import com.cysara.catholicbabynames.utils.Funcs;

import java.util.Locale;

public class CatholicGirlNamesFragment extends Fragment {

    ViewPager pager;
    TabLayout tabIndicator;
    FragmentPagerAdapter adapter;
    /**
     * Loaded once from default shared preferences, 0 if never set, and handed as is to
     * Funcs.shareNamePage.
     */
    int shareOptionIndex;
    /**
     * Zero-based index of the page on screen, kept by setAdapter and onPageSelected.
     */
    int itemPosition = 0;
    private static final String ARG_START_POSITION = "column-count";
    private int mStartPosition = 1;

    public static CatholicGirlNamesFragment newInstance(int startPosition) {
        CatholicGirlNamesFragment fragment = new CatholicGirlNamesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_START_POSITION, startPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment's own menu callbacks run and the share item is added.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mStartPosition = getArguments().getInt(ARG_START_POSITION);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_saint_names, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: the pager found here is used by setAdapter and by setListeners.
        initComponents();
        setAdapter();
        setListeners();
        getActivity().setTitle("Catholic Girl Names");

    }

    private void initComponents() {
        // Found via the activity's view tree, so the fragment layout must already be attached, as
        // it is in onActivityCreated.
        pager = getActivity().findViewById(R.id.pager);
        tabIndicator = getActivity().findViewById(R.id.tabIndicator);
        tabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab labels come from the adapter's getPageTitle after setAdapter installs it.
        tabIndicator.setupWithViewPager(pager);
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        shareOptionIndex = sharedpreferences.getInt("shareOptionIndex", 0);
    }

    private void setAdapter() {
        adapter = new ChildNameAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        pager.setPageTransformer(true, new BackgroundToForegroundTransformer());
        // Without an argument mStartPosition stays 1, which opens on the second name.
        pager.setCurrentItem(mStartPosition);
        // The listener added afterwards does not fire for this first jump, so the index is copied
        // directly.
        itemPosition = mStartPosition;
    }

    private void setListeners() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the share action aimed at the page swiped to.
                itemPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_share) {
            return super.onOptionsItemSelected(item);
        }
        // The page on screen is found by the tag FragmentScreenName gives it.
        Funcs.shareNamePage(getActivity(), pager.findViewWithTag("view" + itemPosition), shareOptionIndex);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each resource girl_name_1 to girl_name_319 must hold at least four "|"-separated fields:
     * name, meaning or saint, feast or "*", and the wiki value.
     */
    class ChildNameAdapter extends FragmentPagerAdapter {

        public ChildNameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 reads girl_name_1; the last position, 318, reads girl_name_319.
            String resName = String.format(Locale.getDefault(), "girl_name_"+ (position+1), Locale.US);
            // A missing resource gives id 0 here, and getString then throws.
            int resId = getResources().getIdentifier(resName, "string", getActivity().getPackageName());

            String content = getResources().getString(resId);
            String feast = content.split("\\|")[2];

            String body = "";
            // With "*" as the feast the second field is read as the meaning and the origin is
            // given as Bible; with any other value the second field is the saint and the third the
            // feast day.
            if (feast.equals("*")) {
                body = "Name: " + content.split("\\|")[0] + "\n\n" +"Meaning: "+content.split("\\|")[1]+"\n\nName origin: Bible";
            } else {
                body = "Name: " + content.split("\\|")[0] + "\n\n" + "Saint: Saint " + content.split("\\|")[1] + "\n\n" +"Feast : "+content.split("\\|")[2];
            }
            // true picks the girl icon on the page.
            return FragmentScreenName.newInstance(content.split("\\|")[0],body, content.split("\\|")[3], position, true);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String resName = String.format(Locale.getDefault(), "girl_name_"+ (position+1), Locale.US);
            int resId = getResources().getIdentifier(resName, "string", getActivity().getPackageName());

            String content = getResources().getString(resId);
            // Only the name field is used as the tab label.
            return content.split("\\|")[0];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            // Matches MyGirlNamesListRecyclerViewAdapter's 319 rows, so a row position there is a
            // valid page here.
            return 319;
        }
    }
}
