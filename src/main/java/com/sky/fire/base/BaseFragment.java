/*
 * Base fragment that inflates its layout once and reuses that view whenever its view is recreated,
 * binds it, and gives initData either the saved state or the arguments. Back presses come from
 * BaseFragmentActivity through onBackFragment, which uses the fragment's own onBack only when
 * isNeedOnBack returns true, and otherwise goes to the host's onBack.
 */
package com.sky.fire.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View view;

    public abstract int getLayoutId();

    public abstract void initData(Bundle bundle);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cleared in onDetach and fetched again in onStart if still null.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned again whenever the view is recreated, for example on return
        // from the back stack, so its widgets keep their earlier content.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), null, false);
            return view;
        } else {
            return view;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding runs on every activity creation, against the same cached view.
        ButterKnife.bind(this, view);
        // Saved state wins over getArguments, so initData gets one or the other, and null when
        // neither exists.
        if (null != savedInstanceState) {
            initData(savedInstanceState);
        } else {
            initData(getArguments());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mActivity == null) {
            mActivity = getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * fragment或activity栈顶顺序调整时会被调用 true 在栈顶  false 栈不是顶部
     * @param isTop
     */
    public void onTopStack(boolean isTop) {

    }

    public abstract String getFragmentTag();
    /**
     * 是否响应onBack事件
     * @return 默认返回false
     */
    protected boolean isNeedOnBack() {
        return false;
    }

    /**
     * 从栈顶一层层的Fragment中执行onBack()
     * 只有当isNeedOnBack()返回true时，才会执行，否则直接执行onBackActivity()
     */
    public final void onBackFragment() {
        // onBackActivity casts the host to BaseFragmentActivity, so the fragment must live in one.
        if (isNeedOnBack()) {
            onBack();
        } else {
            onBackActivity();
        }
    }

    /**
     * The default passes the press to the host; an override reached through isNeedOnBack can
     * consume it instead.
     */
    public void onBack() {
        onBackActivity();
    }

    /**
     * 不需要回调onBack()，直接调用
     */
    public final void onBackActivity() {
        ((BaseFragmentActivity) getActivity()).onBack();
    }

    public void statistical(String key, Object... value) {
        try {
            if (value.length % 2 != 0) throw new Exception("参数必须是二的倍数");
            JSONObject jsonObject = null;
            if (value.length > 0) {
                jsonObject = new JSONObject();
                for (int i = 0; i < value.length; i++) {
                    if (i % 2 == 0) {
                        jsonObject.put((String) value[i], value[i + 1].toString());
                    }
                }
            }
            ZhugeSDK.getInstance().track(getContext(), key, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
