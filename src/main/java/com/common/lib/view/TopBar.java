/*
 * Title bar built by inflating a fixed layout into this RelativeLayout and caching its back
 * button, title, right text and image, divider line, full-screen button, title container and share
 * area. XML attributes are applied once, after the views are looked up. After that, callers drive
 * the bar through setters that change visibility, text, images, colours and click listeners on
 * those cached views. All state lives in those views; the class keeps no other fields.
 */
package com.common.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.R;

/**
 * Every setter works on a child view found in the constructor, so the inflated layout must hold
 * each id that is looked up.
 */
public class TopBar extends RelativeLayout {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private View line;
    private ImageView ivFullScreen;
    private LinearLayout llCommonTitle;
    private View flShare;

    public TopBar(Context context) {
        // Passes null attributes, so setConfig returns early and the views keep the look the
        // layout file gives them.
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views under TopBar, and only then can
        // findViewById find them.
        View.inflate(context, R.layout.layout_bar_normal, this);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        line = findViewById(R.id.line);
        ivFullScreen = findViewById(R.id.image_right_full_screen);
        llCommonTitle = findViewById(R.id.common_title);
        flShare = findViewById(R.id.fl_share);
        // Runs after every findViewById, since it writes to ivBack, tvTitle, ivRight and line.
        setConfig(attrs, this);
    }

    private void setConfig(AttributeSet attrs, View view) {
        // No attributes means no styling, so the layout's defaults stand.
        if (attrs == null) return;
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Topbar);
        // A missing left image yields 0, and that value is passed to setImageResource without a
        // check.
        int drawableLeft = ta.getResourceId(R.styleable.Topbar_tb_leftImage, 0);
        ivBack.setImageResource(drawableLeft);
        String topbar_title = ta.getString(R.styleable.Topbar_tb_title);
        tvTitle.setText(topbar_title);
        int drawableRight = ta.getResourceId(R.styleable.Topbar_tb_rightImage, 0);
        // The right image is shown only when the attribute names a resource; otherwise its
        // visibility is left as the layout sets it.
        if (drawableRight != 0) {
            ivRight.setVisibility(VISIBLE);
            ivRight.setImageResource(drawableRight);
        }
        // The divider line shows unless tb_showline is set to false.
        boolean show_line = ta.getBoolean(R.styleable.Topbar_tb_showline, true);
        line.setVisibility(show_line ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置分享按钮的可见性
     * @param isvisibility
     */
    public void setShareVisibility(boolean isvisibility) {
        // Guards against the share view being missing from the layout; the other setters have no
        // such guard.
        if(flShare == null){
            return;
        }
        flShare.setVisibility(isvisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题可见性
     *
     * @param isvisibility
     */
    public void setTitleVisibility(boolean isvisibility) {
        if (isvisibility) {
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(int title) {
        tvTitle.setText(title);
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 设置右边图片可见性
     *
     * @param isvisibility
     */
    public void setRightImagVisibility(boolean isvisibility) {
        ivRight.setVisibility(isvisibility ? VISIBLE : GONE);
    }

    /**
     * 设置右边图片资源id
     *
     * @param src
     */
    public void setRightImagSrc(int src) {
        // Setting a source also forces the image visible, so a call to
        // setRightImagVisibility(false) made before this one is undone.
        ivRight.setVisibility(VISIBLE);
        ivRight.setImageResource(src);
    }

    /**
     * Returns the right ImageView as a plain View, so callers can move or anchor to it without
     * reaching its image API.
     */
    public View getRightImage() {
        return ivRight;
    }

    /**
     * 设置 右边标题 可见性
     * @param isvisibility
     */
    public void setRightTitleVisibility(boolean isvisibility) {
        tvRight.setVisibility(isvisibility ? VISIBLE : GONE);
    }

    /**
     * 设置右边标题 文字
     *
     * @param rigntTitle
     */
    public void setRightTitle(String rigntTitle) {
        tvRight.setText(rigntTitle);
    }

    /**
     * 添加 回退 点击事件
     *
     * @param onClickListener
     */
    public void setOnBackListener(OnClickListener onClickListener) {
        ivBack.setOnClickListener(onClickListener);
    }

    /**
     * 添加 右侧图片 点击事件
     *
     * @param onClickListener
     */
    public void setOnRightImagListener(OnClickListener onClickListener) {
        ivRight.setOnClickListener(onClickListener);
    }

    /**
     * 添加 右侧字体 点击监听
     *
     * @param onClickListener
     */
    public void setOnRightTextListener(OnClickListener onClickListener) {
        tvRight.setOnClickListener(onClickListener);
    }

    /**
     * 设置背景
     *
     * @param color
     */
    public void setBackGroundColor(int color) {
        // Colours the inner title container rather than TopBar itself, so this RelativeLayout's
        // own background stays as it is.
        llCommonTitle.setBackgroundColor(color);
    }

    public Drawable getBackGroundDrawable() {
        // Reads back the same container's background, matching what setBackGroundColor writes.
        return llCommonTitle.getBackground();
    }

    /**
     * 右侧的全屏按钮
     *
     * @param onClickListener
     */
    public void setOnRightFullScreenListener(OnClickListener onClickListener) {
        ivFullScreen.setOnClickListener(onClickListener);
    }

    /**
     * 返回键是否显示
     * @param visible
     */
    public void setIvBackVisible(boolean visible){
        ivBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置左侧图标
     * @param drawable
     */
    public void setLeftImage(Drawable drawable){
        // Replaces the back button's drawable at runtime, overriding any tb_leftImage given in
        // XML.
        ivBack.setImageDrawable(drawable);
    }
}
