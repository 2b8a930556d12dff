/*
 * Builds a three-tab pager in which each tab is a LatestMovieFragment, and uses the options menu
 * to open search or a web page screen. Each tab's fragment learns which list to show from an int
 * "type" argument. TAB_TITLES and TAB_TYPES are parallel arrays indexed by tab position, so
 * position 2 gets the title "Best Rated" and type 0. The tab strip is linked to the pager only
 * after the adapter is set, so it builds its tabs from the adapter's count and page titles.
 */
package com.callafen.hdMovieDownlaod.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.callafen.hdMovieDownlaod.Fragment.LatestMovieFragment;
import com.callafen.hdMovieDownlaod.R;

/**
 * The main screen: the latest, popular and best rated lists as tabs, with search and the two web
 * pages in the options menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Read at the same index as TAB_TYPES, but getCount uses only TAB_TYPES, so both arrays must
     * keep the same length.
     */
    private static final String[] TAB_TITLES = {"Latest", "Popular", "Best Rated"};
    /**
     * The "type" that each tab's LatestMovieFragment reads.
     */
    private static final int[] TAB_TYPES = {1, 2, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // All three lists stay loaded, so switching tabs does not fetch them again.
        viewPager.setOffscreenPageLimit(TAB_TYPES.length - 1);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position yet, so each tab's arguments are set once.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // Passing the type through setArguments, rather than a field, lets it survive the
                // framework recreating the fragment.
                bundle.putInt("type", TAB_TYPES[position]);
                Fragment fragment = new LatestMovieFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return TAB_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other id falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchMovieActivity.class));
                return true;
            case R.id.action_privacy_policy:
                // The int "type" extra tells WebViewActivity which page to show: 1 here for the
                // privacy policy, 2 below for the terms.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("type", 1));
                return true;
            case R.id.action_terms:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("type", 2));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
