/*
 * Drives the audio course player screen: it binds to MusicExoService and pushes the current
 * CourseBean into the returned binder, then polls that binder every 500 ms through a Handler to
 * move the seek bar, swap the play icon and enforce audition limits. setMusicData is the hub. It
 * runs when course data arrives, when the service connects, and after speed or course-change
 * events from EventBus, and it returns early until both the binder and a media link exist. The
 * surrounding controls share currCourse and courseList with the base class: previous/next
 * switching, the list and speed dialogs, offline download recorded in SpUtils, sharing, and a
 * delayed exam lookup. Purchase and quiz actions are handed to React Native as device events
 * before the activity finishes.
 */
package com.sky.fire.module.course.audio;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.DateUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.NetwordUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.StorageUtils;
import com.common.lib.util.downloader.DownloadService;
import com.common.lib.util.downloader.domain.DownloadInfo;
import com.common.lib.util.log.LogUtils;
import com.common.lib.view.TopBar;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sky.fire.R;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.bean.EventAudioStatus;
import com.sky.fire.bean.EventMain;
import com.sky.fire.bean.ExamBean;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.dialog.CourseListDialog;
import com.sky.fire.dialog.MultipleDialog;
import com.sky.fire.dialog.ShareDialog;
import com.sky.fire.global.Global;
import com.sky.fire.module.course.BaseCourseActivity;
import com.sky.fire.module.course.CourseDownloadManagerActivity;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.utils.Md5FileNameGenerator;
import com.sky.fire.utils.ToastUtil;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Audio variant of the course screen. Playback itself lives in the bound service, so this activity
 * only issues commands to the binder and reflects its state.
 */
public class AudioCourseActivity extends BaseCourseActivity {
    @BindView(R.id.ivMediaDown)
    ImageView ivMediaDown;
    @BindView(R.id.ivMediaUp)
    ImageView ivMediaUp;
    @BindView(R.id.ivDownload)
    ImageView ivDownload;
    @BindView(R.id.rlDownloadTips)
    RelativeLayout rlDownloadTips;
    @BindView(R.id.frameLoading)
    FrameLayout frameLoading;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.ivVideoBg)
    ImageView ivVideoBg;
    @BindView(R.id.audioSeekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.ivAudioBg)
    ImageView ivAudioBg;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvAuditionTime)
    TextView tvAuditionTime;
    @BindView(R.id.rlCost)
    RelativeLayout rlCost;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tvCourseDown)
    TextView tvCourseDown;
    @BindView(R.id.tvAuditionOver)
    TextView tvAuditionOver;
    @BindView(R.id.btQuiz)
    TextView btQuiz;
    public KProgressHUD loading;
    /**
     * Snapshot of the persisted download list, refilled by every inDownloadCache call;
     * downloadMusic appends to it and writes it back, so it must be loaded first.
     */
    List<CourseBean> downloadCacheList;
    CourseListDialog courseListDialog;
    MultipleDialog multipleDialog;
    private MyConnection conn;
    /**
     * Null until onServiceConnected runs; setMusicData and setCourseList check it, so data that
     * arrives earlier is applied once the connection completes.
     */
    private MusicExoService.AudioExoBinder musicControl;
    Intent serviceIntent;
    private ShareDialog shareDialog;
    /**
     * Optional category added to the play statistic only when non-empty.
     */
    private String sortType;
    /**
     * Counts the 2-second retries in getCouresExam while the course id is still missing; volatile
     * because the count is read and written from posted runnables.
     */
    private volatile int reqNum=0;//检索次数
    /**
     * Created during field setup on the UI thread, so it runs there. Message 0 triggers one
     * progress refresh, and updateProgress reposts it while audio plays, which forms the polling
     * loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                updateProgress();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.course_audio;
    }

    @Override
    public void initView() {
        statistical("进入课程播放页面");
        // Registration pairs with the unregister in onDestroy; it lets updatePlayCourse receive
        // EventAudioStatus posts.
        EventBus.getDefault().register(this);
        topBar.setBackGroundColor(Color.parseColor("#F8F8F8"));
        topBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExit();
                finish();
            }
        });
        topBar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionPopWindow.showMoreView(v, currCourse);
            }
        });
        loading = KProgressHUD.create(this);
        loading.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        // Only user drags seek the player; progress set by code (updateComponent) is ignored here.
        // Dragging to the maximum moves the bar back to 0, while the seek still uses the dragged
        // value. Positions are in milliseconds, matching getDuration.
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (progress == audioSeekBar.getMax()) {
                        audioSeekBar.setProgress(0);
                    }
                    musicControl.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        StatusBarUtil.setStatusBarColor(this, R.color.color_bg);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    @Override
    public void shareEvent() {
        // The three placeholders are filled in order with the course id, the section id
        // (currCourse.id) and the team flag. The description is the course name with HTML tags
        // removed.
        String webUri = UrlInfo.TICKET_WEB_RootUrl + "/collegeCoursePlayAudio?courseId=%s&sectionId=%s&needNewUri=%s";
        String endUri = String.format(webUri, currCourse.courseId, currCourse.id, isTeam);
        String desc = delHTMLTag(currCourse.courseName);
        // The dialog is reused across shares, so only its data is refreshed when it already
        // exists.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, endUri, currCourse.title, desc);
        } else {
            shareDialog.setShareData(endUri, currCourse.title, desc);
        }
        shareDialog.setThumbBmp(currCourse.playImg);
        shareDialog.show();
    }


    @Override
    public void initData() {
        super.initData();
        startService();
        // The exam button is only looked up outside team mode.
        if (!isTeam)
            getCouresExam();
        courseListDialog = new CourseListDialog(this);
        multipleDialog = new MultipleDialog(this);
    }

    public void initShareDialog() {
        // Rebuilt on every course load when a cover image exists, so a later share starts from a
        // fresh dialog with that thumbnail.
        if (currCourse != null && !TextUtils.isEmpty(currCourse.playImg)) {
            shareDialog = new ShareDialog(this);
            shareDialog.setThumbBmp(currCourse.playImg);
        }
    }

    @Override
    public void setCourseData() {
        // Data can arrive asynchronously after the user leaves, so UI work is skipped once the
        // activity is finishing.
        if (isFinishing()) return;
        initShareDialog();
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(currCourse.playImg);
        requestBuilder.apply(new RequestOptions().centerCrop());
        requestBuilder.into(ivVideoBg);
        setMusicData();
    }

    @Override
    public void setCourseList() {
        if (isFinishing()) return;
        // The service receives the full list, presumably so it can advance to the next item itself
        // (canPlayNextAudio is set in setMusicData).
        if (musicControl != null
                && courseList != null
                && courseList.items != null
                && courseList.items.size() > 0) {
            musicControl.setMusicList(courseList.items);
        }

        // Previous is disabled when the current item is first, next when it is last. With ids [5,
        // 8, 9] and current 9, previous stays on and next turns off.
        if (courseList != null
                && courseList.items != null
                && courseList.items.size() > 1) {
                ivMediaUp.setEnabled(courseList.items.get(0).id != currCourse.id);
                ivMediaDown.setEnabled(courseList.items.get(courseList.items.size() - 1).id != currCourse.id);
        }
    }

    /**
     * Waits 2 s, then asks the exam endpoint whether this course has an exam. While the course id
     * is unknown it retries every 2 s; reqNum reaches 11 on the 11th empty attempt, and the lookup
     * then stops.
     */
    public void getCouresExam() {
        if(isFinishing()) return;
        btQuiz.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currCourse == null || currCourse.courseId == null || TextUtils.isEmpty(currCourse.courseId)) {
                    reqNum++;
                    if(reqNum>10) return;
                    getCouresExam();
                    return;
                }
                GetBuilder getBuilder = OkHttpUtils.get();
                getBuilder.url(UrlInfo.ROOT_URL + "/p/exam/exam/get");
                getBuilder.addParams("title", "商学院课程考试");
                getBuilder.addParams("courseId", currCourse.courseId);
                getBuilder.build().execute(new com.sky.fire.network.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jsStr = response.body().string();
                        return GsonUtil.getInstance().jsonToObj(jsStr, ExamBean.class);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The activity may be gone by the time the response returns.
                        if (isFinishing()) return;
                        ExamBean examBean = (ExamBean) response;
                        // Only a positive examId shows the quiz button. Errors leave the button as
                        // it was.
                        btQuiz.setVisibility(examBean.examId > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
            }
        }, 2000);

    }

    /**
     * Applies currCourse to the player and the screen. Both the binder and a media link are
     * required; otherwise only the loading spinner is closed, and a later call (e.g. from
     * onServiceConnected) completes the work.
     */
    public void setMusicData() {
        if (musicControl == null || TextUtils.isEmpty(currCourse.mediaLink)) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            return;
        }
        // If playUrl throws, the flag stays false and no resume seek happens.
        boolean needPlayer=false;//是否更换了音频地址
        try {
            needPlayer=!currCourse.mediaLink.equals(musicControl.playUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //移除进度
        audioSeekBar.setProgress(0);

        // Playback is started before the resume seek below, so the seek applies to the new source.
        musicControl.isGroup(isTeam);
        musicControl.playMusic(currCourse);
        musicControl.canPlayNextAudio(true);
        // Re-applies the stored speed, so a newly loaded track keeps the rate the user chose.
        musicControl.setSpeed(musicControl.getSpeed());
        // Same first/last check as setCourseList, but for a list of one item: both buttons are
        // disabled, because that item is both first and last.
        if (courseList != null && courseList.items != null && courseList.items.size() > 0) {
            ivMediaUp.setEnabled(courseList.items.get(0).id != currCourse.id);
            ivMediaDown.setEnabled(courseList.items.get(courseList.items.size() - 1).id != currCourse.id);
        }
        // Lengths are in seconds, while the player works in milliseconds, hence the *1000 below.
        int courseTime = currCourse.length;
        //排除播放地址相同的歌曲
        if(needPlayer) {
            //自动播放时进度条
            if (currCourse.recordLength == 0 && currCourse.readLength > 0 && currCourse.readLength <= courseTime) {
                // Resumes from readLength, used only when recordLength is 0. With length 300 and
                // readLength 30 it seeks to 30000 ms; when readLength equals the length the course
                // was finished, so playback restarts at 0. If both lengths are non-zero, no seek
                // is done.
                int currTm = courseTime != currCourse.readLength ? currCourse.readLength * 1000 : 0;
                musicControl.seekTo(currTm);
            } else if (currCourse.readLength == 0 && currCourse.recordLength > 0 && currCourse.recordLength <= courseTime) {
                int currTm = courseTime != currCourse.recordLength ? currCourse.recordLength * 1000 : 0;
                musicControl.seekTo(currTm);
            }
        }
        if (currCourse != null && !TextUtils.isEmpty(currCourse.title)) {
            topBar.setTitleText(currCourse.title);
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(currCourse.playImg);
        requestBuilder.apply(new RequestOptions().centerCrop());
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The loading overlay is removed whether the cover loads or fails. Returning false
                // lets Glide still set the image or the error drawable.
                if (frameLoading.isShown())
                    frameLoading.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (frameLoading.isShown())
                    frameLoading.setVisibility(View.GONE);
                return false;
            }
        });
        requestBuilder.into(ivVideoBg);
        setDownloadConfig();
        String audText = "";
        // An audition length of 0 shows the no-audition text; otherwise the text is followed by
        // the formatted length.
        if (currCourse.auditionLength == 0) {
            audText = getString(R.string.course_no_audition);
        } else {
            audText = getString(R.string.course_audition);
            audText += DateUtil.secondToTime(currCourse.auditionLength);
        }
        tvAuditionTime.setText(audText);

        setHtmlText();
        setCostConfig();
        // Clears any pending poll before starting one, so switching courses does not leave two
        // refresh loops running.
        handler.removeCallbacksAndMessages(null);
        updateProgress();
        getCouresList();
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Sets up the paid/audition UI. Under audition control with a non-zero audition length, a
     * touch listener that returns true consumes every touch on the scroll view, so the description
     * cannot be scrolled. With a zero audition length the "audition over" text is hidden instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setCostConfig() {
        boolean otherShow = false;
        if (isNeedAuditionControl && currCourse.auditionLength == 0) {
            otherShow = true;
        }
        scrollView.setOnTouchListener(isNeedAuditionControl && !otherShow ? new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        } : null);
        tvCourseDown.setTextColor(Color.parseColor(isNeedAuditionControl ? "#FFCCCCCC" : "#333333"));
        rlCost.setVisibility(isNeedAuditionControl ? View.VISIBLE : View.GONE);
        tvAuditionOver.setVisibility(otherShow ? View.GONE : View.VISIBLE);
        tvAuditionTime.setVisibility(!isNeedAuditionControl ? View.GONE : View.VISIBLE);
    }

    /**
     * Cached courses show one icon. Otherwise, courses under audition control show a different
     * icon from freely downloadable ones. The tips banner is hidden unless the course is already
     * cached.
     */
    public void setDownloadConfig() {
        if (!inDownloadCache())
            rlDownloadTips.setVisibility(View.GONE);
        int icon = R.drawable.ic_course_download3;
        if (inDownloadCache()) {
            icon = R.drawable.ic_course_download2;
        } else if (isNeedAuditionControl) {
            icon = R.drawable.ic_course_download3;
        } else {
            icon = R.drawable.ic_course_download1;
        }
        ivDownload.setImageResource(icon);
    }

    /**
     * Parses the saved JSON list on every call and matches by section id. The parsed list replaces
     * downloadCacheList as a side effect.
     */
    public boolean inDownloadCache() {
        String dowCache = (String) SpUtils.getParam("course_download_list", "");
        downloadCacheList = GsonUtil.getInstance().jsonToList(dowCache, CourseBean[].class);
        for (CourseBean course : downloadCacheList) {
            if (course.id == currCourse.id) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.ivMediaUp, R.id.ivMediaDown, R.id.ivAudioBg, R.id.clCourseList
            , R.id.clSpeed, R.id.ivDownload, R.id.rlDownloadTips, R.id.tvCourseDown, R.id.btQuiz, R.id.bt_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMediaUp:
                zapping(false);
                break;
            case R.id.ivMediaDown:
                zapping(true);
                break;
            case R.id.ivAudioBg:
                // All three branches call play(). Reaching the end also rewinds the bar to 0, and
                // the remaining case also records a play statistic; any failure there is only
                // logged. updateProgress afterwards restarts polling when playback is running.
                if (musicControl.isPlaying()) {
                    musicControl.play();
                } else if (musicControl.isCompletion()) {
                    audioSeekBar.setProgress(0);
                    musicControl.play();
                } else {
                    musicControl.play();
                    try {
                        if(TextUtils.isEmpty(sortType))
                        statistical("课程-点击播放","当前头衔",Global.GRADE,"小节标题",currCourse.title,"课程标题",currCourse.courseName);
                        else statistical("课程-点击播放","当前头衔",Global.GRADE,"小节标题",currCourse.title,"课程标题",currCourse.courseName,"课程分类",sortType);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                updateProgress();
                break;
            case R.id.clCourseList:
                statistical("课程小节-点击列表");
                // The dialog needs the list, so the tap does nothing until it has loaded.
                if (courseList == null) return;
                courseListDialog.setData(courseList.items, currCourse);
                courseListDialog.show();
                break;
            case R.id.clSpeed:
                // Speed selection is only offered on API 23 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    statistical("课程小节-点击倍速");
                    multipleDialog.setData(musicControl.getSpeed());
                    multipleDialog.show();
                }
                break;
            case R.id.ivDownload:
                // Downloads are refused under audition control and for courses already in the
                // cache.
                if (isNeedAuditionControl) return;
                if (inDownloadCache()) return;
                if (!NetwordUtil.isNetSupprot(this)) {
                    ToastUtil.show("请检查网络");
                    break;
                }
                // On mobile data the download runs only after confirmation. The buttons are
                // recolored after show() because AlertDialog creates them only when the dialog is
                // shown.
                if (!NetwordUtil.isWifi(this)) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setMessage(R.string.course_use_flow_play)
                            .setPositiveButton(R.string.continues, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    downloadMusic();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_primary));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_666));
                    break;
                }
                downloadMusic();
                break;
            case R.id.rlDownloadTips:
                rlDownloadTips.setVisibility(View.GONE);
                break;
            case R.id.tvCourseDown:
                startActivity(new Intent(this, CourseDownloadManagerActivity.class));
                break;
            case R.id.btQuiz:
                sendQuizEvent();
                break;
            case R.id.bt_buy:
                sendEvent();
                break;
            default:
                break;

        }
    }

    /**
     * 切换音乐
     */
    public void zapping(boolean bool) {
        if (courseList == null || courseList.items == null
                || courseList.items.size() == 0
                || courseList.items.size() == 1) return;
        for (int i = 0; i < courseList.items.size(); i++) {
            CourseBean course = courseList.items.get(i);
            int index = bool ? i + 1 : i - 1;
            if (index < courseList.items.size() && index >= 0 && course.id == currCourse.id) {
                CourseBean nextCourse = courseList.items.get(index);
                if (isNeedAuditionControl && bool && currCourse.auditionFlg && !nextCourse.auditionFlg) {
                    return;
                }
                loading.show();
                currCourse = nextCourse;
                getCourseDetail();
                break;
            }
        }
    }

    @Subscribe
    public void updatePlayCourse(EventAudioStatus event) {
        switch (event.status) {
            case 0:
                if (event.multiple > 0) {
                    statistical("课程小节-倍速选择", "所选倍速", event.multiple);
                    musicControl.setSpeed(event.multiple);
                    tvSpeed.setText(getString(R.string.course_multiple, event.multiple + ""));
                    setMusicData();
                }
                break;
            case 1:
                if (event.changeCourse) {
                    currCourse = musicControl.getMusicInfo();
                    getCourseDetail();
                    handler.removeCallbacksAndMessages(null);
                    setMusicData();
                }
                break;
            case 2:
                CourseBean audioBean = event.audioCourse;
                if (audioBean == null) return;
                if (audioBean.id == currCourse.id) return;
                currCourse = audioBean;
                getCourseDetail();
                handler.removeCallbacksAndMessages(null);
                setMusicData();
                break;
        }
    }

    /**
     * The service is started before it is bound, so it can keep running after unbindService in
     * onDestroy if it is not explicitly stopped.
     */
    public void startService() {
        serviceIntent = new Intent(this, MusicExoService.class);
        conn = new MyConnection();
        startService(serviceIntent);
        bindService(serviceIntent, conn, BIND_AUTO_CREATE);
    }

    DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            sendEvent();
        }
    };

    /**
     * One polling step: enforce the audition limit, refresh the widgets, then schedule the next
     * step 500 ms later only while playing and not completed. Pausing or finishing therefore ends
     * the loop until something calls this again.
     */
    private void updateProgress() {
        auditionControl();
        updateComponent();
        if (musicControl.isCompletion()) {
            return;
        }
        if (musicControl.isPlaying()) {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Created lazily once and reused by showPayDialog.
     */
    private AlertDialog buyDialog;//购买弹窗

    /**
     * 设置试听控制
     */
    public void auditionControl() {
        if (!isNeedAuditionControl) return;
        if (currCourse.auditionLength == 0) {
            if (musicControl.getCurrenPostion() + 1000 > (currCourse.length * 1000)) {
                musicControl.stopPlay();
                showPayDialog();
            }
        } else if (currCourse.auditionLength != 0) {
            if (musicControl.getCurrenPostion() >= (currCourse.auditionLength * 1000)) {
                //防止播放超过
                musicControl.seekTo(currCourse.auditionLength * 1000);
                musicControl.stopPlay();
                showPayDialog();
            }
        }
    }

    private class MyConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Once the binder exists, the speed label and the player are filled right away. This
            // covers course data that arrived before the connection.
            musicControl = (MusicExoService.AudioExoBinder) service;
            tvSpeed.setText(getString(R.string.course_multiple, musicControl.getSpeed() + ""));
            EventBus.getDefault().post(new EventMain(274));
            setMusicData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    /**
     * Seek bar values are the player's milliseconds. The secondary progress is fixed at 90% of the
     * duration, e.g. 180000 for a 200000 ms track. On completion the progress is set to 100.
     */
    private void updateComponent() {
        audioSeekBar.setMax(musicControl.getDuration());
        audioSeekBar.setSecondaryProgress((int) (musicControl.getDuration() * 0.9d));
        audioSeekBar.setProgress(musicControl.getCurrenPostion());

        if (musicControl.isPlaying()) {
            ivAudioBg.setImageResource(R.drawable.ic_course_play);
        } else if (musicControl.isCompletion()) {
            audioSeekBar.setProgress(100);
            ivAudioBg.setImageResource(R.drawable.ic_course_suspend);
        } else {
            ivAudioBg.setImageResource(R.drawable.ic_course_suspend);
        }
    }

    /**
     * Renders the course description as inline HTML with no base URL.
     */
    public void setHtmlText() {
        WebSettings webSettings = webView.getSettings();
        File cacheDirPath = StorageUtils.getIndividualCacheDirectory(this);
        String path = cacheDirPath.getAbsolutePath();
        webView.loadDataWithBaseURL(null, currCourse.description, "text/html", "utf-8", null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling on return to the screen, but only once bound; the icon is refreshed in
        // case downloads changed elsewhere.
        if (musicControl != null) {
            handler.sendEmptyMessage(0);
        }
        setDownloadConfig();
    }

    @Override
    protected void onStop() {
        // Polling stops while the screen is not visible, so hidden views are not updated.
        super.onStop();
        //防止刷新界面
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setExit();
    }

    /**
     * A floating mini player is requested only when audio is still playing and the course is not
     * limited to an audition.
     */
    public void setExit() {
        Global.isShowMediaFloat = musicControl != null && (musicControl.isPlaying() && !isNeedAuditionControl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Mirrors setExit: the service is stopped for audition-limited or idle playback, and
        // otherwise left running for the floating player. Unbinding happens in either case.
        boolean isPlaying = musicControl != null && musicControl.isPlaying();
        if (isNeedAuditionControl || !isPlaying) {
            stopService(serviceIntent);
        }
        unbindService(conn);
    }

    /**
     * HTML去除html标签
     *
     * @param content
     * @return
     */
    public String delHTMLTag(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Removes anything between angle brackets, e.g. "<p>Intro</p>" becomes "Intro".
        String regxpForTagAttrib = "<[^>]+>";
        Pattern p_html1 = Pattern.compile(regxpForTagAttrib, Pattern.CASE_INSENSITIVE);
        Matcher m_html1 = p_html1.matcher(content);
        content = m_html1.replaceAll("");
        return content;
    }

    /**
     * Enqueues the media file and records the course as downloaded at once. It relies on
     * downloadCacheList having been loaded by the inDownloadCache check in onClick.
     */
    public void downloadMusic() {
        if (!rlDownloadTips.isShown()) {
            rlDownloadTips.setVisibility(View.VISIBLE);
        }
        if (currCourse == null) return;
        ivDownload.setImageResource(R.drawable.ic_course_download2);
        LogUtils.e(currCourse);
        File cacheDirPath = StorageUtils.getIndividualCacheDirectory(this);
        String path = cacheDirPath.getAbsolutePath();
        Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        // The path is the cache directory plus the section id followed by the generated name of
        // the media URL. Prefixing the id keeps files for different sections apart even when they
        // share a URL.
        String filePath = path + "/" + currCourse.id + fileNameGenerator.generate(currCourse.mediaLink);
        DownloadInfo.Builder builder = new DownloadInfo.Builder();
        builder.setUrl(currCourse.mediaLink);
        builder.setId(currCourse.id);
        builder.setPath(filePath);
        DownloadInfo info = builder.build();
        DownloadService.getDownloadManager(this).download(info);//开始下载
        // The team flag is stored with the cached bean, so the download list keeps it.
        currCourse.isTeam = isTeam;
        downloadCacheList.add(currCourse);
        SpUtils.setParam("course_download_list", GsonUtil.getInstance().ObjToJson(downloadCacheList));
    }

    /**
     * 购买弹窗
     */
    public void showPayDialog() {

        // The first call builds, shows and recolors the dialog. Later calls only show it again if
        // it is not already on screen, which avoids stacking while polling hits the limit every
        // 500 ms.
        if (buyDialog == null) {
            buyDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.course_audition_over)
                    .setPositiveButton(R.string.course_audition_now, positiveClick)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            buyDialog.show();
            buyDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_primary));
            buyDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_666));
        }
        if (buyDialog.isShowing()) return;
        buyDialog.show();
    }

    /**
     * Hands purchase to the React Native side with the course id and the section id as a string,
     * then leaves this screen.
     */
    private void sendEvent() {
        WritableMap map = Arguments.createMap();
        map.putString("courseId", currCourse.courseId);
        map.putString("sessionId", "" + currCourse.id);
        Global.reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("RNCourseComposeEvent", map);
        setExit();
        finish();
    }

    /**
     * Same hand-off as sendEvent, but with the exam event name, so the quiz opens on the React
     * Native side.
     */
    private void sendQuizEvent() {
        WritableMap map = Arguments.createMap();
        map.putString("courseId", currCourse.courseId);
        map.putString("sessionId", "" + currCourse.id);
        Global.reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("RNCourseExamEvent", map);
        setExit();
        finish();
    }
}
