/*
 * Two-page main screen: a FragmentPagerAdapter serves HomePageFrg and MsgFrg, tab clicks move the
 * pager, and the page-change listener recolours the tabs, so both swipes and taps keep the tab bar
 * in step.
 */
package com.example.xixin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.fragment.MsgFrg;

/**
 主页: 首页 and 消息 in a ViewPager, switched by the tab bar; the pager's visible hint makes each
 page load its data
 */

public class MainActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_msg)};
        // The fragments are created once and getItem returns these instances by index, so tab 0 is
        // home and tab 1 is messages; pages and tabs must stay the same length.
        final Fragment[] pages = {new HomePageFrg(), new MsgFrg()};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false skips the slide animation; the onPageSelected that follows recolours
                    // the tabs.
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        // onPageSelected does not fire for the initial page, so tab 0 is coloured by hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets _268be4 and every other tab gets _9e9e9e.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color._268be4 : R.color._9e9e9e));
        }
    }
}
