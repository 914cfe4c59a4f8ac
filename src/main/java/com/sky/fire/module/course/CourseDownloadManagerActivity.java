/*
 * Lists downloaded course sections saved as JSON under the course_download_list preference, opens
 * one in the video or audio player, and deletes the checked items. initView loads and shows the
 * list, the top bar's right text toggles delete mode, and the tvDel button asks for confirmation
 * through a dialog. Confirmed deletion drops each checked item's download record and file,
 * rewrites the preference from the remaining list, then leaves delete mode. The dialog acts on the
 * del flags of downloadList's items.
 */
package com.sky.fire.module.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.downloader.DownloadService;
import com.common.lib.util.downloader.callback.DownloadManager;
import com.common.lib.util.downloader.domain.DownloadInfo;
import com.common.lib.view.TopBar;
import com.sky.fire.R;
import com.sky.fire.adapter.CourseDownloadAdapter;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.module.course.audio.AudioCourseActivity;
import com.sky.fire.module.course.video.VideoCourseActivity;
import com.sky.fire.utils.FileUtils;

import java.util.Collections;
import java.util.List;

public class CourseDownloadManagerActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tvDel)
    TextView tvDel;
    @BindView(R.id.lyOperator)
    LinearLayout lyOperator;
    private CourseDownloadAdapter courseDownloadAdapter;
    /**
     * True while the checkboxes and delete bar are shown; flipped only by setDelContorl.
     */
    private boolean delManager;
    private DownloadManager downloadManager;
    private List<CourseBean> downloadList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_download_manager;
    }

    @Override
    public void initView() {
        topBar.setRightTitleVisibility(true);
        topBar.setTitleText("课程下载");
        topBar.setRightTitle("删除");
        topBar.setBackGroundColor(Color.parseColor("#F8F8F8"));
        topBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDelContorl();
            }
        });
        topBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        courseDownloadAdapter = new CourseDownloadAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(courseDownloadAdapter);
        // Reads the saved JSON list; the same key is rewritten after each deletion below.
        downloadList = GsonUtil.getInstance().jsonToList((String) SpUtils.getParam("course_download_list", ""), CourseBean[].class);
        //交换List位置 新下载为第一
        Collections.reverse(downloadList);
        courseDownloadAdapter.setData(downloadList);
        // Used during deletion to look up each item's download record by its id.
        downloadManager = DownloadService.getDownloadManager(this);

        StatusBarUtil.setStatusBarColor(this, R.color.app_bg);
        StatusBarUtil.setStatusBarMode(this, true);

        // Hides the delete action at once when the saved list is empty.
        setButtonStatus();
    }

    /**
     * Type 视频 selects the video screen and any other type the audio screen; the extras match the
     * ones CourseIntentModule.openActivity sends.
     */
    public void skipAudioPage(CourseBean courseBean) {
        Intent intent;
        if (courseBean.type.equals("视频")) {
            intent = new Intent(this, VideoCourseActivity.class);
        } else {
            intent = new Intent(this, AudioCourseActivity.class);
        }
        intent.putExtra("playCourse", courseBean);
        intent.putExtra("teamCourse", courseBean.isTeam);//团队课标示
        startActivity(intent);
    }

    //点击事件
    public void onClick(View v) {
        // Only tvDel is handled; clicks from other view ids do nothing.
        switch (v.getId()) {
            case R.id.tvDel:
                showDelWarnDialog();
                break;
        }
    }


    //设置删除管理
    public void setDelContorl() {
        // Each call flips the mode, so two calls restore the original state; the deletion dialog
        // relies on this to leave delete mode.
        delManager = !delManager;
        topBar.setRightTitle(delManager ? "取消" : "删除");
        lyOperator.setVisibility(delManager ? View.VISIBLE : View.GONE);
        //刷新
        courseDownloadAdapter.setShowCheckbox();
        // A full refresh redraws every row after the adapter's checkbox setting changes.
        courseDownloadAdapter.notifyDataSetChanged();
    }

    //设置按钮状态
    public void setButtonStatus() {
        //若为空 取消删除
        if (courseDownloadAdapter.mData.size() == 0) {
            // With no items there is nothing to delete, so both the right text and the operator
            // bar are hidden; the else branch leaves the bar as delete mode set it.
            topBar.setRightTitleVisibility(false);
            lyOperator.setVisibility(View.GONE);
        } else {
            topBar.setRightTitleVisibility(true);
        }

    }

    //删除警告弹出框
    public void showDelWarnDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("确认删除")
                .setMessage("确定删除选中的音频吗？").setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除数据
                        for (int i = downloadList.size() - 1; i >= 0; i--) {
                            CourseBean downloadBean = downloadList.get(i);
                            if (downloadBean.del) {
                                DownloadInfo downloadById = downloadManager.getDownloadById(downloadBean.id);
                                // An item without a download record is still removed from the
                                // list.
                                if (downloadById != null) {
                                    downloadManager.remove(downloadById);
                                    // Deletes the file at the record's path once the record is
                                    // dropped from the manager.
                                    FileUtils.deleteFile(downloadById.getPath());
                                }
                                downloadList.remove(i);
                            }
                        }
                        courseDownloadAdapter.setData(downloadList);
                        // Persists the remaining items under the same key initView reads.
                        SpUtils.setParam("course_download_list", GsonUtil.getInstance().ObjToJson(downloadList));
                        // Delete mode had to be on to show tvDel, so this toggle turns it off.
                        setDelContorl();
                        setButtonStatus();
                    }
                })
                .setNegativeButton("取消", null).create();
        alertDialog.show();
        // Button colors are set after show, once the dialog's buttons exist for getButton to
        // return.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_red));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.app_second_text));
    }


}
