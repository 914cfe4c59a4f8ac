/*
 * Base for full-width dialogs drawn in a transparent, styled Dialog window. The constructor asks
 * overridable hooks for the content view, gravity, animation, cancel policy, touch modality and
 * dimming, and subclasses change behaviour by overriding them. show and cancel guard against
 * repeated calls.
 */
package com.sky.fire.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sky.fire.R;

public abstract class BaseCustomDialog {
    protected Context mContext;
    private Dialog mDialog;

    /**
     * The hooks, getView included, run inside this constructor before any subclass field
     * initializer or constructor body, so they must not rely on subclass state. mContext is
     * assigned first so that getView may use it.
     */
    public BaseCustomDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.CustomDialog);
        mDialog.setCancelable(setCancelable());
        mDialog.setCanceledOnTouchOutside(setCanceledOnTouchOutside());
        mDialog.setContentView(getView(mContext));

        Window window = mDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets text fields in the dialog work with the input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(getWindowAnimations());
        window.setAttributes(params);


        //设置背景透明
        window.setBackgroundDrawable(new ColorDrawable(0));

        //设置属性，dialog以外的区域可以接收触摸事件
        if (getTouchModal()) {
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        if (!getDimAmount()) {
            window.setDimAmount(0.0f);
        }
    }

    public void show() {
        if (mDialog != null) {
            if (!isShowing()) {
                mDialog.show();
            }
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void cancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    /**
     * 背景变暗
     */
    public boolean getDimAmount() {
        return true;
    }

    /**
     * 对话框位置，默认居中
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * dialog以外的页面是否可以接收事件
     */
    public boolean getTouchModal() {
        return false;
    }

    /**
     * 是否允许点击外部取消
     */
    public boolean setCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 是否允许按系统返回键取消
     */
    public boolean setCancelable() {
        // Named like a setter, but it only reports the policy the constructor applies; by default
        // the back key does not cancel, while the hook above lets an outside touch cancel.
        return false;
    }

    public abstract View getView(Context context);

    protected int getWindowAnimations() {
        return R.style.DialogCenterAnimation;
    }

}
