/*
 * Base for course playback screens: it reads the course and team flag from the launching intent,
 * picks the public-course or team-course endpoints, and loads the section detail and the section
 * list asynchronously. Each response is parsed into a CourseBean or CourseList, stored in a shared
 * field and handed to the subclass through setCourseData or setCourseList, so subclasses render
 * only from these fields. initData must run before either request, because it sets the URLs and
 * the currCourse that both requests read.
 */
package com.sky.fire.module.course;

import android.text.TextUtils;
import android.view.View;

import com.common.lib.util.GsonUtil;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.bean.CourseList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.dialog.CollectionPopWindow;
import com.sky.fire.global.Global;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseCourseActivity extends BaseActivity {

    /**
     * Set from the intent's teamCourse extra; when true, initData swaps all three endpoint fields
     * to their team variants.
     */
    protected boolean isTeam;

    protected CourseBean currCourse;
    protected CourseList courseList;
    protected boolean isNeedAuditionControl;//父类统一判断 控制试听功能

    protected CollectionPopWindow collectionPopWindow;
    /**
     * Defaults point at the public-course endpoints; they are plain fields so initData can
     * overwrite them before any request is sent.
     */
    protected String courseDetailUrl = UrlInfo.ROOT_URL + "/p/ticketWeb/course_section/get";//公开课地址
    protected String courseListUrl = UrlInfo.ROOT_URL + "/p/ticketWeb/course_sections/get";
    protected String saveRecord = UrlInfo.ROOT_URL + "/p/ticketWeb/user_course_record/add";

    @Override
    public void initData() {
        // Both requests and the popup below read currCourse, so the launching intent is expected
        // to carry a playCourse extra.
        currCourse = getIntent().getParcelableExtra("playCourse");
        isTeam = getIntent().getBooleanExtra("teamCourse", false);
        if (isTeam) {
            courseDetailUrl = UrlInfo.ROOT_URL + "/p/opencms/course_section/get";//团队课地址
            courseListUrl = UrlInfo.ROOT_URL + "/p/opencms/course_sections/get";//团队课地址
            saveRecord = UrlInfo.ROOT_URL + "/p/opencms/user_course_record/add";
        }
        //若没有播放地址，先获取数据
        if (TextUtils.isEmpty(currCourse.mediaLink)) {
            getCourseDetail();
        }
        // The section list is requested every time, alongside any detail request; the two
        // callbacks can arrive in either order.
        getCouresList();

        // Built right after the requests are sent, so it receives the currCourse read from the
        // intent; its share action is routed to the subclass's shareEvent through shareClick.
        collectionPopWindow = new CollectionPopWindow(this, currCourse, isTeam, shareClick);
    }

    //获取课程详情
    public void getCourseDetail() {
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(courseDetailUrl);
        getBuilder.addParams("token", Global.TOKEN);
        // The detail request identifies the section by id, while the list request below uses
        // courseId.
        getBuilder.addParams("id", currCourse.id + "");
        getBuilder.build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String stringBody = response.body().string();
                        return GsonUtil.getInstance().jsonToObj(stringBody, CourseBean.class);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Skips the update when the screen is closing, so subclasses never bind
                        // data to a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        // Replaces the intent's bean with the server's; a failed response still
                        // replaces it and still reaches setCourseData after the toast.
                        currCourse = (CourseBean) response;
                        if (!currCourse.isSuccess()) {
                            ToastUtil.show(currCourse.message);
                        }
                        // Example: buyFlg false and chargeFlg true gives true, so the audition
                        // limit applies; a bought course or a free one gives false.
                        isNeedAuditionControl = !currCourse.buyFlg && currCourse.chargeFlg;
                        setCourseData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }


    //获取课程课程目录
    public void getCouresList() {
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(courseListUrl);
        getBuilder.addParams("token", Global.TOKEN);
        getBuilder.addParams("courseId", currCourse.courseId);
        // Asks for up to 99 sections in a single page; no further pages are requested.
        getBuilder.addParams("pageSize", "99");
        getBuilder.build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String stringBody = response.body().string();
                        return GsonUtil.getInstance().jsonToObj(stringBody, CourseList.class);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        courseList = (CourseList) response;
                        if (!courseList.isSuccess()) {
                            ToastUtil.show(courseList.message);
                        }
                        // Reached after the toast as well, so subclasses receive courseList even
                        // when isSuccess is false.
                        setCourseList();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    public abstract void setCourseData();//设置课程详情数据

    public abstract void setCourseList();//设置课程详目录数据

    public abstract void shareEvent();//分享

    /**
     * A field initializer, so the listener already exists when initData passes it to the popup.
     */
    View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareEvent();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is created in initData; the check covers a screen destroyed before that ran.
        if (collectionPopWindow != null) {
            collectionPopWindow.finish();
        }
    }
}
