/*
 * Shows two tabs, consumption records and recharge records, in a ViewPager backed by a fixed list
 * of two fragments. Tapping a tab label moves the pager to that page. The page-change listener
 * then recolors the labels and toggles their underline indicators to match the selected page. The
 * back view finishes the activity. onCreate fills fragmentList before init sets the pager adapter,
 * since getItem and getCount read that list.
 */
package com.ellelix.zcgamesdk.plugin.module.record;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.module.base.BaseFragmentActivity;
import com.ellelix.zcgamesdk.plugin.module.center.recharge.IncomeRecordFrag;
import com.ellelix.zcgamesdk.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ZCRechargeRecordActivity extends BaseFragmentActivity {

    private Context mContext;
    private TextView zc_recharge_record_consume_text, zc_recharge_record_recharge_text;
    private View zc_recharge_record_consume_indicator, zc_recharge_record_recharge_indicator;
    private ViewPager zc_recharge_record_viewpager;

    /**
     * Titles are index-aligned with fragmentList, so getPageTitle returns the label for the same
     * page.
     */
    private String titles[] = new String[] { "消费记录" , "充值记录"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(Util.getIdByName("layout", "zc_recharge_record"));

        // Insertion order fixes the page indices: 0 is consumption and 1 is recharge, matching
        // titles and the two tab click handlers.
        fragmentList.add(new ZCConsumeFragment());
        fragmentList.add(new IncomeRecordFrag());

        init();
        initListener();
    }

    private void init() {

        zc_recharge_record_consume_text = findViewById(Util.getIdByName("id", "zc_recharge_record_consume_text"));
        zc_recharge_record_recharge_text = findViewById(Util.getIdByName("id", "zc_recharge_record_recharge_text"));
        zc_recharge_record_consume_indicator = findViewById(Util.getIdByName("id", "zc_recharge_record_consume_indicator"));
        zc_recharge_record_recharge_indicator = findViewById(Util.getIdByName("id", "zc_recharge_record_recharge_indicator"));
        zc_recharge_record_viewpager = findViewById(Util.getIdByName("id", "zc_recharge_record_viewpager"));

        // With only two pages, a limit of 3 keeps both fragments attached, so neither is torn down
        // when the other is shown.
        zc_recharge_record_viewpager.setOffscreenPageLimit(3);
        zc_recharge_record_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same pre-built fragment instance for a position every time it is
                // asked.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // Label colors change only in onPageSelected, so the starting look of the labels comes
        // from the layout.
        zc_recharge_record_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected label turns #00af66 with its indicator visible, and the other turns
                // #666666 with its indicator INVISIBLE, which keeps its layout space. Positions
                // other than 0 and 1 change nothing.
                switch (position) {
                    case 0:
                        zc_recharge_record_consume_text.setTextColor(Color.parseColor("#00af66"));
                        zc_recharge_record_recharge_text.setTextColor(Color.parseColor("#666666"));
                        zc_recharge_record_consume_indicator.setVisibility(View.VISIBLE);
                        zc_recharge_record_recharge_indicator.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        zc_recharge_record_consume_text.setTextColor(Color.parseColor("#666666"));
                        zc_recharge_record_recharge_text.setTextColor(Color.parseColor("#00af66"));
                        zc_recharge_record_consume_indicator.setVisibility(View.INVISIBLE);
                        zc_recharge_record_recharge_indicator.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initListener() {
        // Looks up a view with the id back in this activity's layout and closes the activity when
        // it is tapped.
        findViewById(Util.getIdByName("id", "back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zc_recharge_record_consume_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab taps only change the page; the label styling follows through onPageSelected.
                zc_recharge_record_viewpager.setCurrentItem(0);
            }
        });

        zc_recharge_record_recharge_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zc_recharge_record_viewpager.setCurrentItem(1);
            }
        });
    }
}
