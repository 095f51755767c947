/*
 * Holds the pages and tab titles for a pager in two lists, filled in call order by the add
 * methods. The pager reads the page count, fragments and titles from these lists by position.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title sits at the same position as its fragment only when every fragment came through
        // addFragmentWithTitle; addFragment adds a page with no title entry.
        return titles.get(position);
    }

    public TabPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment){
        this.fragments.add(fragment);
    }

    public void addFragmentWithTitle(Fragment fragment, String title){
        addFragment(fragment);
        this.titles.add(title);
    }

}
