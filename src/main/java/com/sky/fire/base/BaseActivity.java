/*
 * Base screen that inflates the subclass layout, binds its views, then runs initView, initData and
 * setAnim in that order. initView also builds the spinner behind showLoading and hideLoading.
 * setAnim reads the theme's close animations, which every finish applies. onNetChange tracks
 * network state, and statistical sends a tracked event with key/value pairs.
 */
package com.sky.fire.base;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.lib.receiver.NetBroadcastReceiver;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sky.fire.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements NetBroadcastReceiver.NetEvevt {

    public View back;
    private Unbinder unbinder;
    public ViewGroup rootView;
    int activityCloseEnterAnimation;
    int activityCloseExitAnimation;
    public int state = -1;

    public abstract int getLayoutId();

    public KProgressHUD loading;   //loaddialog

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout's root element must be a ViewGroup or this cast fails.
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);
        // Binding must follow setContentView so the annotated views exist; the returned Unbinder
        // is released in onDestroy.
        unbinder=ButterKnife.bind(this);
        initView();
        initData();
        setAnim();
    }

    public void initData() {
    }

    public void initView() {
        // Layouts without an R.id.back view get null here and no click handler.
        back = findViewById(R.id.back);
        // A subclass that overrides initView without calling super leaves loading null, which
        // showLoading and hideLoading tolerate.
        loading = KProgressHUD.create(this);
        loading.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        if(back!=null){
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    public void setAnim() {
        // The first lookup finds the theme's window animation style and the second reads the close
        // animations from it; a missing attribute yields 0, so finish then runs no transition.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        this.activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        this.activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    @Override
    public void onNetChange(int netMobile) {
        // While state is still -1, a 0 is only recorded: state -1 with netMobile 0 sets state to 0
        // and returns. A 0 or 1 arriving while finishing returns without updating state; other
        // values are stored.
        switch (netMobile) {
            case 0:
                if (isFinishing()) return;
                if (state == -1) {//首次进来只记录状态
                    state = netMobile;
                    return;
                }
                if (isFinishing()) return;
                break;
            case 1:
                if (isFinishing()) return;
                break;
            case -1:
                break;
        }
        state = netMobile;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 返回键
     *
     * @param view
     */
    public void onBack(View view) {
        finish();
    }

    /*统计功能*/
    public void statistical(String key, Object... value) {
        try {
            // value alternates keys and values; an odd count, a non-String key or a null value
            // throws, is caught and printed, and no event is sent.
            if (value.length % 2 != 0) throw new Exception("参数必须是二的倍数");
            JSONObject jsonObject = null;
            if (value.length > 0) {
                jsonObject = new JSONObject();
                for (int i = 0; i < value.length; i++) {
                    if (i % 2 == 0) {
                        // Only even indexes act, each reading its value at i + 1 and storing it as
                        // toString text; with no pairs the event is tracked with null properties.
                        jsonObject.put((String) value[i], value[i + 1].toString());
                    }
                }
            }
            ZhugeSDK.getInstance().track(this, key, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //关闭
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the animations read by setAnim replace the default close
        // transition.
        overridePendingTransition(this.activityCloseEnterAnimation, this.activityCloseExitAnimation);
    }

    //显示加载
    public void showLoading() {
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
    }

    //隐藏加载
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

}
