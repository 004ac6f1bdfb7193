/*
 * Serves a copied list of fragments and optional titles to a pager through FragmentPagerAdapter.
 */
package cn.droidlover.xdroidmvp.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pager adapter over a fixed list of fragments, with optional tab titles. */
public class XFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final String[] titles;

    public XFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        if (fragments != null) {
            // Copies into its own list, so later changes to the caller's list leave the page count
            // alone; a null list gives zero pages.
            this.fragments.addAll(fragments);
        }
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles or a position past the array's end give an empty title, e.g. three pages
        // with two titles show "" on the third.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
