/*
 * Plays one course section in a Jzvd-based player, shows its HTML description and the audition and
 * pay panel, and reports playback to the server. The base class supplies currCourse, and
 * setCourseData then sets up the views, resumes from the saved position and applies the audition
 * rules. A Handler loop repeats message 110 every second while the activity lives. Each tick flags
 * stalled playback and enforces the audition limit. When the limit is hit, a dialog offers the
 * purchase, which is emitted as a React Native event. The play record is posted when playback
 * completes and again in onDestroy.
 */
package com.sky.fire.module.course.video;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.StorageUtils;
import com.common.lib.util.log.LogUtils;
import com.common.lib.view.TopBar;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sky.fire.R;
import com.sky.fire.bean.EventMain;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.dialog.ShareDialog;
import com.sky.fire.global.Global;
import com.sky.fire.module.course.BaseCourseActivity;
import com.sky.fire.network.OkHttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class VideoCourseActivity extends BaseCourseActivity {
    /**
     * Bound by VideoCourseActivity_ViewBinding.
     */
    TopBar topBar;
    FrameLayout frameLoading;
    ScrollView scrollView;
    RelativeLayout rlCost;
    TextView tvAuditionOver;
    WebView webView;

    private VideoView videoView;

    private ShareDialog shareDialog;

    /**
     * Playback position in ms seen on the previous poll tick, used by setLoading to detect a
     * stall.
     */
    private long old_duration = 0;
    private AlertDialog buyDialog;


    /**
     * Poll loop: each message 110 does one tick and schedules the next a second later. It stops
     * once the activity is finishing or its messages are removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 110) {
                if (isFinishing())
                    return;
                setLoading();
                auditionControl();
                handler.sendEmptyMessageDelayed(110, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_course;
    }

    @Override
    public void getCouresList() {

    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.video_view);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);
        topBar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectionPopWindow.showMoreView(view, currCourse);
            }
        });
        topBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // videoStart clears queued messages before scheduling, so repeated starts leave a single
        // poll loop running.
        videoView.setOnVideoChangeListener(new VideoView.OnVideoChangeListener() {
            @Override
            public void videoStart() {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(110, 1000);
            }

            @Override
            public void gotoScreenNormal() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }

            @Override
            public void onStateAutoComplete() {
                // A playback that runs to the end is recorded with the full course length.
                saveCourseRecord(currCourse.length);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A course that comes with its link (from the download list) still needs its detail to play.
        if (!TextUtils.isEmpty(currCourse.mediaLink)) getCourseDetail();
        EventBus.getDefault().post(new EventMain(278));
    }

    public void setViewData() {
        topBar.setTitleText(currCourse.title);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(currCourse.playImg);
        requestBuilder.apply(new RequestOptions().centerCrop());
        requestBuilder.into(videoView.thumbImageView);
    }

    /**
     * Shows the loading spinner while the player state is playing but the position has not moved
     * since the last tick. For example, 5000 ms on two ticks in a row shows it, and 6000 ms on the
     * next tick hides it.
     */
    public void setLoading() {
        if (videoView.state != Jzvd.STATE_PLAYING) {
            return;
        }
        long dura = videoView.mediaInterface.getCurrentPosition();
        if (old_duration == dura) {
            videoView.loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            videoView.loadingProgressBar.setVisibility(View.GONE);
        }
        old_duration = dura;
    }

    @Override
    public void setCourseList() {

    }

    @Override
    public void setCourseData() {
        if (isFinishing())
            return;
        initShareDialog();
        setHtmlText();
        setViewData();
        long duration = 0;
        // Resumes from whichever of readLength and recordLength (in seconds) is set while the
        // other is 0. For example, readLength 30 of length 120 seeks to 30000 ms. A fully watched
        // course (value equals length) restarts at 0, and so does the case where both or neither
        // are set or the value exceeds length.
        if (currCourse.recordLength == 0 && currCourse.readLength > 0 && currCourse.readLength <= currCourse.length) {
            if (currCourse.length == currCourse.readLength) {
                duration = 0;
            } else {
                duration = currCourse.readLength * 1000;
            }
            setVideoPlay(duration);
            setCostConfig();
            return;
        } else if (currCourse.readLength == 0 && currCourse.recordLength > 0 && currCourse.recordLength <= currCourse.length) {
            if (currCourse.length == currCourse.recordLength) {
                duration = 0;
            } else {
                duration = currCourse.recordLength * 1000;
            }
            setVideoPlay(duration);
            setCostConfig();
            return;
        }
        setVideoPlay(duration);
        setCostConfig();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void shareEvent() {
        // The section link is filled with courseId, section id and isTeam, and the summary is
        // courseName with its HTML tags stripped.
        String shortLink = UrlInfo.TICKET_WEB_RootUrl + "/collegeCoursePlayAudio?courseId=%s&sectionId=%s&needNewUri=%s";
        String url = String.format(shortLink, currCourse.courseId, currCourse.id, isTeam);
        String summary = delHTMLTag(currCourse.courseName);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, url, currCourse.title, summary);
        } else {
            shareDialog.setShareData(url, currCourse.title, summary);
        }
        shareDialog.setThumbBmp(currCourse.playImg);
        shareDialog.show();
    }


    /**
     * set pay
     */
    public void setCostConfig() {
        LogUtils.d(currCourse.auditionLength);
        // isOver means audition control is on with no audition allowance (auditionLength 0).
        boolean isOver = isNeedAuditionControl && currCourse.auditionLength == 0;
        // While auditioning with a nonzero allowance, every touch on the scroll view is consumed
        // so it cannot scroll. Otherwise the listener is removed.
        scrollView.setOnTouchListener(isNeedAuditionControl && !isOver ? new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        } : null);
        rlCost.setVisibility(isNeedAuditionControl ? View.VISIBLE : View.GONE);
        tvAuditionOver.setVisibility(isOver ? View.GONE : View.VISIBLE);
        // Locks the seek bar whenever audition control is on, so the limit cannot be skipped by
        // dragging.
        videoView.progressBar.setForbid(isNeedAuditionControl);
    }

    /**
     * Called every poll tick. It does nothing without audition control or while videoView.state is
     * Jzvd.STATE_PAUSE.
     */
    public void auditionControl() {
        if (!isNeedAuditionControl) {
            return;
        }

        if (videoView.state == Jzvd.STATE_PAUSE) {
            return;
        }

        // Positions are in ms and lengths in seconds. With auditionLength 0, playback is paused
        // within the last second of the course, for example past 119000 ms when length is 120.
        if (currCourse.auditionLength == 0 && videoView.mediaInterface.getCurrentPosition() + 1000 > currCourse.length * 1000) {
            videoView.mediaInterface.pause();
            videoView.onStatePause();
            showPayDialog();
            return;
        }
        if (currCourse.auditionLength == 0) {
            return;
        }

        // Because the check runs once a second, playback can overshoot the limit by up to a
        // second. The seek snaps it back to exactly auditionLength, for example 60000 ms for 60.
        if (videoView.mediaInterface.getCurrentPosition() >= currCourse.auditionLength * 1000) {
            videoView.mediaInterface.seekTo(currCourse.auditionLength * 1000);
            videoView.mediaInterface.pause();
            videoView.onStatePause();
            showPayDialog();
        }
    }

    public void showPayDialog() {
        // The dialog is built once and reused. It is shown before its buttons are recoloured
        // because AlertDialog creates its buttons only on show().
        if (buyDialog == null) {
            buyDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.text_course_ask_send_course)
                    .setPositiveButton(R.string.text_course_send_confirm, positiveClick)
                    .setNegativeButton(R.string.dialog_btn_cancel, null).create();
            buyDialog.show();
            buyDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_color_red));
            buyDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.sec_text_color));
        }
        // Ticks can call this every second after a pause, so an open dialog is not shown again.
        if (buyDialog.isShowing())
            return;
        buyDialog.show();
    }

    @SuppressWarnings("deprecation")
    public void setHtmlText() {
        WebSettings settings = webView.getSettings();
        webView.loadDataWithBaseURL(null, currCourse.description, "text/html", "utf-8", null);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                sendEvent();
                break;
        }
    }


    /**
     * Confirming the purchase dialog takes the same path as the buy button.
     */
    DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            sendEvent();
        }
    };

    /**
     * The seek runs 2222 ms after start so it can reach a player that is already prepared.
     * Duration 0 plays from the beginning with no seek.
     */
    public void setVideoPlay(final long duration) {
        videoView.setUp(currCourse.mediaLink, currCourse.title);
        videoView.startVideo();
        if (duration != 0) {
            new Handler()
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.mediaInterface.seekTo(duration);
                        }
                    }, 2222);
        }
    }

    public void initShareDialog() {
        if (currCourse == null || TextUtils.isEmpty(currCourse.playImg)) {
            return;
        }
        shareDialog = new ShareDialog(this);
        shareDialog.setThumbBmp(currCourse.playImg);
    }

    /**
     * Removes anything between angle brackets. For example, "<b>Intro</b> part" becomes "Intro
     * part", and null or empty input gives "".
     */
    public String delHTMLTag(String htmlStr) {
        if (TextUtils.isEmpty(htmlStr)) {
            return "";
        }
        String regex_html = "<[^>]+>";
        Pattern pattern = Pattern.compile(regex_html, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll("");

        return htmlStr;
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress reports it consumed the press, such as by leaving fullscreen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.videoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The position is read in whole seconds before the players are released, then sent as the
        // record length.
        int length = (int) (videoView.getPlayPosition() / 1000);
        saveCourseRecord(length);

        // Stops the poll loop so no tick touches the player after it is released.
        handler.removeCallbacksAndMessages(null);
        Jzvd.releaseAllVideos();
    }

    private void sendEvent() {
        // Sends courseId and section id to the React Native side as RNCourseComposeEvent, then
        // closes this screen.
        WritableMap params = Arguments.createMap();
        params.putString("courseId", currCourse.courseId);
        params.putString("sessionId", currCourse.id + "");
        Global.reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("RNCourseComposeEvent", params);
        finish();
    }

    /**
     * 屏幕旋转的时候保存数据。如果不需要改变页面可以不使用
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (outState != null) {
                outState.putParcelable("course", currCourse);
                // The playback position (ms) is stored with the course so a restore can resume it.
                outState.putLong("duration", videoView.getPlayPosition());
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 获取到屏幕发生改变的时候保存的数据。如果不需要改变页面可以不使用
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            if (savedInstanceState != null) {
                long duration = savedInstanceState.getLong("duration");
                currCourse = savedInstanceState.getParcelable("course");
                if (videoView != null) {
                    // Restarts the player at the saved position, then reapplies the course views
                    // and audition settings.
                    videoView.changeUrl(currCourse.mediaLink, currCourse.title, duration);
                    videoView.startVideo();
                    setCourseData();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    //提交播放记录
    public void saveCourseRecord(int recordL) {
        if (videoView == null || currCourse == null) {
            return;
        }

        // onceLength is the seconds watched beyond the previous progress, floored at 0. For
        // example, readLength 30, recordLength 0 and a position of 75 s give 45. If the previous
        // progress equals length, the baseline is 0, so a rewatch counts from the start.
        int readL = (int) (videoView.getPlayPosition() / 1000);
        int sumLength = Math.max(currCourse.readLength, currCourse.recordLength);
        if (currCourse.length == sumLength) {
            sumLength = 0;
        }
        int onceLength = readL - sumLength;
        if (onceLength < 0) {
            onceLength = 0;
        }

        OkHttpUtils
                .post()
                .url(saveRecord)
                .addParams("token", Global.TOKEN)
                .addParams("id", currCourse.id + "")
                .addParams("length", recordL + "")
                .addParams("onceLength", onceLength + "")
                .build()
                .execute(null);
    }
}
