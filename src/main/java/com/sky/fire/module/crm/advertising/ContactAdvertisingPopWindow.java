/*
 * Shows a one-step guide popup near a given view and records that it was seen. Any dismissal,
 * whether by tapping the guide layer, which calls dimss(), or by touching outside, runs the
 * dismiss listener, which stores false under "contact_advertising" through SpUtils. show() takes
 * its anchor on each call, so the window can be placed relative to different views.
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
import com.sky.fire.R;

public class ContactAdvertisingPopWindow {

    private Context mContext;
    private PopupWindow popupWindow;
private View lyAdvertisiong;
    public ContactAdvertisingPopWindow(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.contact_advertising, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(menuView);
        // 点击popupwindow以外的地方是否取消popupwindow
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SpUtils.setParam("contact_advertising",false);
            }
        });

        lyAdvertisiong = menuView.findViewById(R.id.ly_advertisiong);

lyAdvertisiong.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        dimss();
    }
});

    }

    public void show(View teamMsgView) {
        if (!popupWindow.isShowing()) {
            int[] location = new int[2];
            teamMsgView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
            // x is a fixed 80dp from the left edge, and y is the anchor's top on screen plus
            // 180dp; for an anchor at y 300 and 180dp converting to 540 px, the popup opens at y
            // 840.
            popupWindow.showAtLocation(teamMsgView, Gravity.NO_GRAVITY, DisplayUtil.dip2px(mContext, 80.0f), location[1] + DisplayUtil.dip2px(mContext, 180.0f));

        }
    }

    public void dimss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
