/*
 * Hosts BaseFragment instances in the R.id.container view in one of two modes chosen by
 * isFragmentTogether. In layered mode fragments stay added and are shown or hidden, with
 * currentFragmentTag naming the shown one. In stack mode each fragment after the first joins the
 * back stack and its tag is pushed onto fragmentTagList. onBackPressed hands the press to the
 * current or top fragment, which comes back to onBack; tags, mode and the first-resume flag
 * survive instance-state saves.
 */
package com.sky.fire.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sky.fire.R;

import java.util.ArrayList;

public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * 用于记录当前的Fragment的Tag
     */
    private String currentFragmentTag;

    private ArrayList<String> fragmentTagList;
    /**
     * 是否采用Fragment层叠的Fragment模式
     */
    private boolean isFragmentTogether;

    /**
     * True until the first onResume, so onTopStack only fires on later resumes.
     */
    private boolean isFirstComing = true;

    protected abstract void onAddFragments(Bundle bundle);

    public abstract boolean isFragmentTogether();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragmentTagList must exist before onAddFragments, since stack-mode adds read its size.
        initFragment();
        // Runs on both a fresh start and a restore; savedInstanceState is null only on a fresh
        // start.
        onAddFragments(savedInstanceState);
    }

    private void initFragment() {
        fragmentTagList = new ArrayList<>();
        isFragmentTogether = isFragmentTogether();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putBoolean("isFirstComing", isFirstComing);
        outState.putBoolean("isFragmentTogether", isFragmentTogether);
        // 按照顺序调用onBack()方法时需要用到fragmentTagList，所以这里一并保存
        outState.putStringArrayList("fragmentTagList", fragmentTagList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so these saved values replace the fresh list and mode set by
        // initFragment.
        currentFragmentTag = savedInstanceState.getString("currentFragmentTag");
        isFirstComing = savedInstanceState.getBoolean("isFirstComing");
        isFragmentTogether = savedInstanceState.getBoolean("isFragmentTogether");
        fragmentTagList = savedInstanceState.getStringArrayList("fragmentTagList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In layered mode, each resume after the first tells the shown fragment it is on top
        // again.
        if (!isFirstComing) {
            if (isFragmentTogether) {
                if (currentFragmentTag != null) {
                    //获取顶部的Fragment
                    Fragment topFragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
                    if (topFragment!=null) {
                        ((BaseFragment) topFragment).onTopStack(true);
                    }
                }
            }
        } else isFirstComing = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 标准的按照堆栈的返回处理方法
     */
    public void onBack() {
        // Pops the fragment back stack, or finishes when it is empty, then drops the last tag in
        // stack mode. Example: tags [A, B]; back pops B's transaction, leaving [A]; back again
        // finishes the activity and empties the list.
        super.onBackPressed();
        if (!isFragmentTogether) {
            if (fragmentTagList != null && fragmentTagList.size() > 0) {
                //移除fragmentTagList中最后一个tag
                fragmentTagList.remove(fragmentTagList.size() - 1);
            }
        }
    }

    /**
     * 按照层叠的Fragment或者Fragment Stack的方式实现返回，
     * 在执行super.onBackPressed()之前执行BaseFragment的onBackFragment()方法
     */
    @Override
    public void onBackPressed() {
        // A missing or unknown tag skips the fragment and goes straight to onBack.
        if (isFragmentTogether) {//按照Fragment是否层叠的方式来实现返回
            if (!TextUtils.isEmpty(currentFragmentTag)) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
                if (fragment != null) {
                    ((BaseFragment) fragment).onBackFragment();
                } else {//错误的tag处理为直接回退
                    onBack();
                }
            } else {//TAG为空处理为直接回退
                onBack();
            }
        } else {//按照Fragment是否压栈的方式来实现返回
            // The top tag gets the press; an empty list or unknown tag falls back to onBack.
            if (fragmentTagList != null && fragmentTagList.size() > 0) {
                String topTag = fragmentTagList.get(fragmentTagList.size() - 1);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(topTag);
                if (fragment != null) {
                    ((BaseFragment) fragment).onBackFragment();
                } else {//错误的tag处理为直接回退
                    onBack();
                }
            } else {//Stack为空处理为直接回退
                onBack();
            }
        }
    }

    /**
     * 默认通过添加展示的方式
     *
     * @param fragment
     */
    public void addFragment(BaseFragment fragment) {
        addFragment(fragment, true);
    }

    /**
     * 添加fragment
     *
     * @param fragment
     * @param show     true为展示  false为隐藏添加
     */
    public void addFragment(BaseFragment fragment, boolean show) {
        addFragment(R.id.container, fragment, show);
    }

    private void addFragment(int id, BaseFragment fragment, boolean show) {
        // Lookup uses only the new fragment's tag; in layered mode a match is shown or hidden and
        // the passed instance is not added.
        BaseFragment fragmentByTag = (BaseFragment) getSupportFragmentManager().findFragmentByTag(fragment.getFragmentTag());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentByTag != null && isFragmentTogether) {//已有对应tag的fragment且fragment层叠时只切换显示
            if (show) {
                currentFragmentTag = fragment.getFragmentTag();
                transaction.show(fragmentByTag);
            } else {
                transaction.hide(fragmentByTag);
            }
        } else {
            addFragment(transaction, id, fragment, show);
        }
        transaction.commit();
    }

    private void addFragment(FragmentTransaction transaction, int id, BaseFragment fragment, boolean show) {
        transaction.add(id, fragment, fragment.getFragmentTag());
        // In layered mode only a shown fragment becomes current; a hidden add leaves
        // currentFragmentTag unchanged.
        if (isFragmentTogether) {
            if (show) {
                currentFragmentTag = fragment.getFragmentTag();
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        } else {
            // In stack mode show is ignored, every add becomes current, and no existing-tag check
            // applies, so a repeated tag is pushed again.
            currentFragmentTag = fragment.getFragmentTag();
            //栈中第一个Fragment不需要添加到回退栈中
            if (fragmentTagList.size() > 0) {
                transaction.addToBackStack(null);
            }
            fragmentTagList.add(fragment.getFragmentTag());
        }
    }
}
