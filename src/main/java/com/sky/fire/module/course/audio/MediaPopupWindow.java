/*
 * Shows a small floating player panel, a FloatMusicFragment, in a PopupWindow pinned near the
 * bottom right of the screen, and forwards lifecycle and playback calls to it. The constructor
 * runs init(), which builds the panel and the popup; every later method uses those two objects.
 * Dismissing the popup, by any path, stops the panel through the dismiss listener, and the panel's
 * own callbacks can close the popup or open the audio course page.
 */
package com.sky.fire.module.course.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.common.lib.util.AppUtil;
import com.common.lib.util.DisplayUtil;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.view.FloatMusicFragment;

public class MediaPopupWindow {
    private Context mContext;
    private PopupWindow popupWindow;
    private FloatMusicFragment floatMusicFragment;

    public MediaPopupWindow(Context mContext) {
        this.mContext = mContext;
        init();
    }

    public void init() {
        floatMusicFragment = new FloatMusicFragment(mContext);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(floatMusicFragment);
        // A null background with outside touch turned off keeps taps outside the panel from
        // dismissing the popup.
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            floatMusicFragment.onStop();
            }
        });
        floatMusicFragment.setOnOperateListener(new FloatMusicFragment.OnOperateListener() {
            @Override
            public void hideView() {
                popupWindow.dismiss();
            }

            @Override
            public void skipAudioCourse(CourseBean courseBean) {
                // Opens the audio page with the course and its team flag, then closes the popup.
                Intent intent = new Intent(mContext, AudioCourseActivity.class);
                intent.putExtra("playCourse", courseBean);
                intent.putExtra("teamCourse", courseBean.isTeam);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    public void onResume() {
        floatMusicFragment.onResume();
    }

    public void stopMusic() {
        floatMusicFragment.stopMusicService();
        // Both stopMusic and unbindMusic close the popup after the panel call, which in turn
        // triggers the panel's onStop.
        popupWindow.dismiss();
    }

    public void unbindMusic() {
        floatMusicFragment.unbindMusicService();
        popupWindow.dismiss();
    }

    public void show(View view) {
        // Calling show() again while the popup is visible does not move it; it only reloads the
        // panel's music data.
        if (!popupWindow.isShowing()) {
            floatMusicFragment.startService();
            // The bottom offset is 67 dp plus the navigation bar allowance; when a bar is
            // reported, mContext must be an Activity because it is cast for the height lookup.
            int navigationBarHeight = 0;
            if (AppUtil.checkDeviceHasNavigationBar(mContext)) {
                navigationBarHeight = AppUtil.getActionBarHeight((Activity) mContext);
            }
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT,
                    DisplayUtil.dip2px(mContext, 19),
                    DisplayUtil.dip2px(mContext, 67) + navigationBarHeight);
        }else{
            floatMusicFragment.initMusicData();
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }
}
