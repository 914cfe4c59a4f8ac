/*
 * Walks the user through a guide overlay of four layers inside one PopupWindow, each layer placed
 * next to a different part of the team screen. show() finds the TabLayout inside the given parent
 * view, resolves the tab views at indices 1 and 2 by reflection and the fragment's R.id.rl_input
 * view, then opens the popup on layer three below tab 1. Each tap on a layer dismisses the popup,
 * swaps which layer is visible and shows it again at the next anchor; tapping layer four ends the
 * guide and stores false under "team_advertising" through SpUtils. The anchors are cached in
 * fields, so onClick relies on show() having run first.
 */
package com.sky.fire.module.crm.advertising;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.common.lib.util.DisplayUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.log.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.sky.fire.R;
import com.sky.fire.module.crm.team.TeamMsgFragment;

import java.lang.reflect.Field;

public class AdvertisingPopWindow implements View.OnClickListener {

    private Context mContext;
    private PopupWindow popupWindow;
    private View rootView;
    private View lyAdvertisiongOne;
    private View lyAdvertisiongTwo;
    private View lyAdvertisiongThree;
private View lyAdvertisiongFour;
    private TabLayout tabLayout;
    /**
     * Anchors filled by show(): threeView is tab 1, fourView is tab 2 and firstView is the
     * fragment's rl_input view; onClick reads them afterwards.
     */
    private View threeView;
    private View firstView;
    private View fourView;
    TeamMsgFragment teamMsgFragment;
    public AdvertisingPopWindow(Context context,View parentView,TeamMsgFragment fragment) {
        mContext = context;
        rootView = parentView;
        teamMsgFragment = fragment;
        init();
    }

    private void init() {
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.team_advertising, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(menuView);
        // 点击popupwindow以外的地方是否取消popupwindow
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        lyAdvertisiongOne = menuView.findViewById(R.id.ly_advertisiong_one);
        lyAdvertisiongTwo = menuView.findViewById(R.id.ly_advertisiong_two);
        lyAdvertisiongThree = menuView.findViewById(R.id.ly_advertisiong_three);
        lyAdvertisiongFour = menuView.findViewById(R.id.ly_advertisiong_four);

        lyAdvertisiongOne.setOnClickListener(this);
        lyAdvertisiongTwo.setOnClickListener(this);
        lyAdvertisiongThree.setOnClickListener(this);
        lyAdvertisiongFour.setOnClickListener(this);
    }

    /**
     * Reads the "view" field of TabLayout.Tab by reflection to use the tab as an anchor,
     * so it depends on that field name. It must only run after show() has set tabLayout.
     */
    public View getTabView(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position); //获得每一个tab
        View view = null;
        Field field = null;
        try {
            // 通过反射读取Tab内部的view
            field = TabLayout.Tab.class.getDeclaredField("view");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        try {
            view = (View) field.get(tab); //根据tab获得对应的view
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;


    }

    /**
     * Needs a parent view holding R.id.tabLayout with at least three tabs, plus a laid-out fragment
     * root. Any exception is printed and the popup is not shown.
     */
    public void show() {
        // Skips the lookups when the popup is already visible, so a repeated call does not restart
        // the guide.
        if (!popupWindow.isShowing()) {
            try {
                tabLayout = rootView.findViewById(R.id.tabLayout);
                threeView = getTabView(1);
                fourView = getTabView(2);
                firstView = teamMsgFragment.rootView.findViewById(R.id.rl_input);

                int[] location = new int[2];
                threeView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                // Hides layer two and shows layer three before opening; layers one and four keep
                // whatever visibility they already have.
                lyAdvertisiongTwo.setVisibility(View.GONE);
                lyAdvertisiongThree.setVisibility(View.VISIBLE);
                // The popup's top left goes to tab 1's screen x and its screen y plus 47dp, just
                // under the tab; for a tab at (200, 150) and 47dp converting to 141 px it opens at
                // (200, 291).
                popupWindow.showAtLocation(threeView, Gravity.NO_GRAVITY, location[0], location[1] + DisplayUtil.dip2px(mContext, 47));

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void dimss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    // Dismissing first lets each case reopen the window at a new anchor with showAtLocation; the
    // layer four case reopens nothing, so the guide ends there.
    popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.ly_advertisiong_one:

                int[] location1 = new int[2];
                firstView.getLocationOnScreen(location1);//获取在整个屏幕内的绝对坐标
            lyAdvertisiongOne.setVisibility(View.GONE);
                lyAdvertisiongTwo.setVisibility(View.VISIBLE);
                // Unlike the other steps, x is a fixed value and y is the fragment root's height
                // plus 30dp rather than a position taken from the anchor.
                popupWindow.showAtLocation(firstView, Gravity.NO_GRAVITY, 1000, teamMsgFragment.rootView.getHeight()+ DisplayUtil.dip2px(mContext, 30));

                break;
            case R.id.ly_advertisiong_two:
                int[] location3 = new int[2];
                threeView.getLocationOnScreen(location3);//获取在整个屏幕内的绝对坐标
                LogUtils.e(location3[0] + " " + location3[1]);
                lyAdvertisiongTwo.setVisibility(View.GONE);
                lyAdvertisiongThree.setVisibility(View.VISIBLE);
                popupWindow.showAtLocation(threeView, Gravity.NO_GRAVITY, location3[0], location3[1] + DisplayUtil.dip2px(mContext, 47));

                break;
            case R.id.ly_advertisiong_three:
                int[] location2 = new int[2];
                fourView.getLocationOnScreen(location2);//获取在整个屏幕内的绝对坐标
                lyAdvertisiongThree.setVisibility(View.GONE);
                lyAdvertisiongFour.setVisibility(View.VISIBLE);

               popupWindow.showAtLocation(fourView, Gravity.NO_GRAVITY, location2[0], location2[1] + DisplayUtil.dip2px(mContext, 47));

                break;
            case R.id.ly_advertisiong_four:
                lyAdvertisiongFour.setVisibility(View.GONE);
                lyAdvertisiongOne.setVisibility(View.VISIBLE);
                // Layer one is made visible again, ready for the next time the popup opens.
                SpUtils.setParam("team_advertising",false);
                break;

        }

    }
}
