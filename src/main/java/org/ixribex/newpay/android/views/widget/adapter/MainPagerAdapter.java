package org.ixribex.newpay.android.views.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;

import java.util.List;

/**
 * Pages of a tabbed screen, one fragment per tab in list order, each titled by the first half of
 * its pair (Home: HomeFragment, DAppFragment, MeFragment; red pocket records: received, sent).
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Pair<String, Fragment>> tabs;

    public MainPagerAdapter(FragmentManager fragmentManager, List<Pair<String, Fragment>> tabs) {
        super(fragmentManager);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).second;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).first;
    }
}
