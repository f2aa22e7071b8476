/*
 * Hosts the history screen: two tabs, Create and Scan, over a ViewPager whose pages are
 * CreateQrHistoryFragment and ScanQrHistoryFragment. onCreateView sets the shared toolbar title
 * through HomeActivity's static text view, then Initial builds the tabs, the adapter and the
 * two-way link between tabs and pages. The tab count decides how many pages the adapter reports.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.HomeActivity;
import com.google.android.material.tabs.TabLayout;

public class HistoryFragment extends Fragment {

    private NotificationsViewModel notificationsViewModel;

    /**
     * Pages are created on demand; FragmentStatePagerAdapter may destroy a page's fragment when it
     * leaves view and rebuild it from saved state later.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.mNumOfTabs = numOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    return new CreateQrHistoryFragment();

                case 1:
                    return new ScanQrHistoryFragment();

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    ViewPager viewPager;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        notificationsViewModel =
                ViewModelProviders.of(this).get(NotificationsViewModel.class);
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        HomeActivity.textViewToolbarTitle.setText(getString(R.string.title_notifications));
        Initial(view);
        return view;
    }

    TabLayout tabLayout;

    void Initial(View view) {
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("Create"));
        tabLayout.addTab(tabLayout.newTab().setText("Scan"));
        // getTabCount() is 2 at this point, so the pager has two pages; the child fragment manager
        // is used because the pages live inside this fragment.
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // setupWithViewPager clears the tabs and recreates one per page from getPageTitle, which
        // this adapter doesn't override, so the loop below puts back the custom layout and the
        // "Create" and "Scan" labels.
        tabLayout.setupWithViewPager(viewPager);
        for (int i=0; i<tabLayout.getTabCount(); i++){
            tabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);
            if(i==0){

                tabLayout.getTabAt(i).setText("Create");
            }
            if(i==1){

                tabLayout.getTabAt(i).setText("Scan");
            }
        }
        // Fixed mode spreads the two tabs across the width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the matching page; swipes update the tabs
                // through the page change listener added above.
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
}
