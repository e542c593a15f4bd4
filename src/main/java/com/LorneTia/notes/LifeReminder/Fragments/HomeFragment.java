/*
 * Builds the home screen: a tab strip over a three-page pager of reminder lists, tinted with a
 * saved colour. onCreateView first wires the views, then loads shared preferences into
 * ConstantData, and finally, for non-premium users, decides whether to show an interstitial ad.
 * The ad step reuses the preference handle and premium flag that manageTheme stores in
 * ConstantData, so that order must be kept.
 */
package com.LorneTia.notes.LifeReminder.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends Fragment {

    public HomeFragment() {
        // Required empty public constructor
    }

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FloatingActionButton fab;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(false);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_item, container, false);
        initView(view);
        // Must follow initView because it touches tabLayout, and must precede the premium check
        // because it refreshes ConstantData.premiumFlag.
        manageTheme();


        if (!ConstantData.premiumFlag) {
            show_Interstilas_Ads();
        }



        return view;
    }

    private void manageTheme() {
        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());
        ConstantData.premiumFlag = ConstantData.sharedPreference.getBoolean("Ad_Remove_Count");
        int primarycolor = ConstantData.sharedPreference.getInt("PrimaryColor",0);
        // Zero is the default when no colour is stored, so the layout's own indicator colour
        // stays.
        if (primarycolor != 0){
            tabLayout.setSelectedTabIndicatorColor(primarycolor);
        }
    }

    private void initView(View view) {
        // The button belongs to the host activity's layout, not this fragment's view, and is
        // hidden while this screen shows.
        fab=getActivity().findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        viewPager =  view.findViewById(R.id.pager);
        // The child fragment manager keeps the pages tied to this fragment's lifecycle rather than
        // the activity's.
        DemoCollectionPagerAdapter pagerAdapter = new DemoCollectionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

    }
    private void show_Interstilas_Ads() {

        try {
            // Reset on each call so a true value left over from an earlier run cannot force an ad.
            ConstantData.ad_show_flag = false;
            long old_timestamp = ConstantData.sharedPreference.getLong("Curr_Timestamp");
            long curr_timestamp = Calendar.getInstance().getTimeInMillis();
            // A stored value of zero means no ad time has been saved yet, so the first visit shows
            // an ad at once.
            if (old_timestamp == 0) {
                ConstantData.ad_show_flag = true;
            } else {
                // For example, old 1,000,000 ms and current 1,090,000 ms give 90 seconds, and an
                // ad shows only if the interval is at most 90.
                long diffInSec = TimeUnit.MILLISECONDS.toSeconds((curr_timestamp - old_timestamp));
                Log.e("curr_timestamp", " :: " + curr_timestamp);
                Log.e("old_timestamp", " :: " + old_timestamp);
                Log.e("diffInSec", " :: " + diffInSec);
                if (diffInSec >= ConstantData.ADS_INTERVAL_SECONDS) {
                    ConstantData.ad_show_flag = true;
                }
            }

            Log.e("ConstantData.ad_show_flag", " :: " + ConstantData.ad_show_flag);

            if (ConstantData.ad_show_flag) {
                ConstantData.ad_show_flag_OnBackPressd = false;
                // The timestamp is saved only when an ad is shown, so the interval is counted from
                // the last shown ad.
                ConstantData.sharedPreference.putLong("Curr_Timestamp",curr_timestamp);
                ConstantData.admob_Ads_Show();
            }

        } catch (Exception e) {
            // Any failure in the ad path is logged and swallowed so the screen still opens.
            Log.e("admob_Ads_Show ", " :: " + e.toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.setHasOptionsMenu(false);
    }

    public class DemoCollectionPagerAdapter extends FragmentPagerAdapter {
        private int NUM_ITEMS = 3;

        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Pages 0 to 2 pass 1, 2 and 3, matching the Week, Month and Year titles
                    // below.
                    return AllRemiderFragment.newInstance(1);
                case 1:
                    return AllRemiderFragment.newInstance(2);
                case 2:
                    return AllRemiderFragment.newInstance(3);
                default:
                    // Not reached while getCount returns 3.
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Week ";
                case 1:
                    return "Month ";
                case 2:
                    return "Year ";
                default:
                    // Out-of-range positions fall back to the first page's title.
                    return "Week ";
            }
        }
    }
}
