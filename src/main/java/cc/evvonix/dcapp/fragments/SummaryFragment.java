/*
 * Hosts two tabbed pages, the this-month and last-month summaries, as child fragments in a
 * ViewPager, and the tab strip is linked to that pager.
 */
package cc.evvonix.dcapp.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.evvonix.dcapp.R;
import cc.evvonix.dcapp.utils.ViewPagerAdapter;

public class SummaryFragment extends Fragment {

    //tabs for this month and last month summary
    private TabLayout tabLayout;

    //viewpagers
    private ViewPager viewPagers;
    private ViewPagerAdapter viewPagersAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_summary, container, false);


        tabLayout = (TabLayout)view.findViewById(R.id.tabLayout);
        viewPagers=(ViewPager)view.findViewById(R.id.viewpagers);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPagersAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagersAdapter.addFragments(new ThisMonthSummaryFragment(),"This Month");
        viewPagersAdapter.addFragments(new LastMonthSummaryFragment(),"Last Month");

        viewPagers.setAdapter(viewPagersAdapter);
        viewPagers.setCurrentItem(0);
        // Linked after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPagers);

        // A limit of 2 covers both pages, so neither page is torn down when the user swipes
        // between them.
        viewPagers.setOffscreenPageLimit(2);


        return view;
    }

}
