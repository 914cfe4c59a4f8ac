/*
 * Exposes four React Native methods that open the native video or audio course player for public
 * or team courses, plus one that opens the download list. Each player call goes through
 * dataConversion, which stores server, grade and token in globals and builds a minimal CourseBean;
 * operator then checks the storage permissions and, once they are held or granted, openActivity
 * starts the screen. BaseCourseActivity's requests read Global.TOKEN, so the globals are set
 * before any screen starts.
 */
package com.sky.fire.module.course;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.common.lib.util.AppUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.global.Global;
import com.sky.fire.module.course.audio.AudioCourseActivity;
import com.sky.fire.module.course.video.VideoCourseActivity;
import com.sky.fire.utils.ServerOperatorUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 实现rn对原生的通信 打开原生播放页面
 */
public class CourseIntentModule extends ReactContextBaseJavaModule {
    /**
     * Instance fields compared in openActivity; any value other than VIDEO_TYPE opens the audio
     * screen.
     */
    public int VIDEO_TYPE = 0;
    public int AUDIO_TYPE = 1;

    public CourseIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @ReactMethod
    public void AudioCompose(String token, String server, String courseId, String id, int grade, String sortType) {
        dataConversion(token, server, courseId, id, grade, sortType, AUDIO_TYPE, false);
    }

    @ReactMethod
    public void AudioCourseOfTeamCompose(String token, String server, String courseId, String id, int grade, String sortType) {
        dataConversion(token, server, courseId, id, grade, sortType, AUDIO_TYPE, true);
    }

    @ReactMethod
    public void MediaCourseCompose(String token, String server, String courseId, String id, int grade, String sortType) {
        dataConversion(token, server, courseId, id, grade, sortType, VIDEO_TYPE, false);
    }

    @ReactMethod
    public void MediaCourseOfTeamCompose(String token, String server, String courseId, String id, int grade, String sortType) {
        dataConversion(token, server, courseId, id, grade, sortType, VIDEO_TYPE, true);
    }

    /**
     * 数据转换
     */
    public void dataConversion(String token, String server, String courseId, String id, int grade, String sortType, int courseType, boolean isTeam) {
        // Runs ahead of the permission check, so the server and globals change even if the user
        // later denies permission.
        ServerOperatorUtil.swith(server);
        Global.GRADE = grade;
        Global.TOKEN = token;
        CourseBean courseBean = new CourseBean();
        courseBean.courseId = courseId;
        // id must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException and nothing opens. Only courseId, id and sortType are filled in.
        courseBean.id = Integer.parseInt(id);
        courseBean.sortType = sortType;
        operator(courseBean, courseType, isTeam);
    }

    /**
     * 判断权限
     */
    public void operator(CourseBean courseBean, int courseType, boolean isTeam) {
        // The foreground activity is preferred, with the application context as a fallback when
        // none is available (so the intents carry FLAG_ACTIVITY_NEW_TASK).
        Context context = (getCurrentActivity() == null ? getReactApplicationContext() : getCurrentActivity());
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!AndPermission.hasPermissions(context, permission)) {
            // Both storage permissions are needed. On denial nothing opens and the user is sent to
            // the settings screen. AndPermission's wait dialog takes the activity's AppCompat theme.
            AndPermission.with(context)
                    .runtime()
                    .permission(permission)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // The screen opens only after the user grants permission; this
                            // callback uses the bean and flags captured from this call.
                            openActivity(context, courseBean, courseType, isTeam);
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    AppUtil.goToSet(context);
                }
            }).start();
        } else {
            openActivity(context, courseBean, courseType, isTeam);
        }
    }

    public void openActivity(Context context, CourseBean courseBean, int courseType, boolean isTeam) {
        Intent intent;
        if (courseType == VIDEO_TYPE) {
            intent = new Intent(context, VideoCourseActivity.class);
        } else {
            intent = new Intent(context, AudioCourseActivity.class);
        }
        intent.putExtra("teamCourse", isTeam);//是否是团队课程
        intent.putExtra("playCourse", courseBean);//课程信息
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //////////////////////////////////课程下载管理Activity跳转////////////////////////////////////////////////////////

    /**
     * 下载页面跳转
     */
    @ReactMethod
    public void DownloadManager(String token, String server, int grade) {
        // Unlike the player path, the server is switched before the permission check, but token
        // and grade are stored only when the screen opens, so a denial leaves the old token in
        // place.
        ServerOperatorUtil.swith(server);
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Context context = (getCurrentActivity() == null ? getReactApplicationContext() : getCurrentActivity());

        if (!AndPermission.hasPermissions(context, permission)) {
            AndPermission.with(context)
                    .runtime()
                    .permission(permission)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            openDownloadManager(context, token, grade);
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    AppUtil.goToSet(context);
                }
            }).start();
        } else {
            openDownloadManager(context, token, grade);
        }

    }

    public void openDownloadManager(Context context, String token, int grade) {
        // Set just before launch, so CourseDownloadManagerActivity and the players it opens see
        // this call's token and grade.
        Global.TOKEN = token;
        Global.GRADE = grade;
        Intent intent = new Intent(context, CourseDownloadManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getName() {
        // The name JavaScript uses to reach this module's @ReactMethod functions.
        return "RNCourseCompose";
    }
}
