/*
 * Shows a drop-down with share and favourite buttons for a course and keeps the favourite button
 * in step with the server. Construction inflates the popup and at once asks the server whether
 * currCourse is a favourite. A tap on the favourite button then deletes or adds, depending on
 * whether contentFavorite holds an id. Every network callback checks finish first, so once finish
 * has been called, late responses leave the views alone.
 */
package com.sky.fire.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.common.lib.util.GsonUtil;
import com.sky.fire.R;
import com.sky.fire.bean.ContentFavorite;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.builder.PostFormBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class CollectionPopWindow implements View.OnClickListener{

    PopupWindow popupWindow;
    View btShare;
    View btCollection;
    ContentFavorite contentFavorite;
    /**
     * Set by finish; once true, responses no longer touch the views or show toasts.
     */
    boolean finish;
    private Context mContext;
    View.OnClickListener shareClick;
    private boolean isTeam;
    private CourseBean currCourse;

    public CollectionPopWindow(Context context, CourseBean currCourse, boolean isTeam, View.OnClickListener  shareClick_){
        this.mContext = context;
        this.currCourse =  currCourse;
        this.isTeam = isTeam;
        this.finish = false;
        this.shareClick = shareClick_;
        init();
    }
    public void init(){
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_course_more, null,false);
        btShare = view.findViewById(R.id.bt_share);
        btCollection = view.findViewById(R.id.bt_collection);
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //查询收藏状态
        checkCollectionValidation();
        btShare.setOnClickListener(this);
        btCollection.setOnClickListener(this);
    }

    public void showMoreView(View v, CourseBean course){
        // Only currCourse changes here; nothing re-queries the server, so the button keeps the
        // state fetched in init until checkCollectionValidation is called again.
        this.currCourse = course;
        popupWindow.showAsDropDown(v);
    }

    public void checkCollectionValidation(){
        GetBuilder builder = OkHttpUtils.get();
        builder.url(UrlInfo.ROOT_URL+ "/p/material/content_favoritess/get");
        builder.addParams("token", Global.TOKEN);
        builder.addParams("contentIds", currCourse.courseId);
        builder.addParams("type", "课程");
        builder.addParams("cover", currCourse.playImg);
        builder.addParams("ifTeam", "" + isTeam);
        builder.build().execute(new Callback() {
            @Override
            public ContentFavorite parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
             try {
                 JSONArray jsonArray = JSON.parseObject(str).getJSONArray("items");
                 // Only the first element of items is used; an empty array yields null.
                 if(jsonArray.size()>0){
                     return GsonUtil.getInstance().jsonToObj(jsonArray.getString(0),ContentFavorite.class);
                 }
             }catch (JSONException e){
                 e.printStackTrace();
             }
             return null;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(Object response, int id) {
                // A null result leaves contentFavorite and the button as they were.
                if(finish || response == null){
                    return;
                }
                contentFavorite = (ContentFavorite) response;
                // The button shows as selected only when the favourite record carries a non-empty
                // id.
                btCollection.setSelected(!TextUtils.isEmpty(contentFavorite.id));
            }
        });
    }
    public void addCollection(){
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(UrlInfo.ROOT_URL+ "/p/material/content_favorites/add");
        builder.addParams("token", Global.TOKEN);
        builder.addParams("contentId", currCourse.courseId);
        builder.addParams("ifTeamFlg", ""+isTeam);
        builder.addParams("type", "课程");
        builder.addParams("cover", currCourse.playImg);
        builder.addParams("descp", currCourse.title+"");
        builder.build().execute(new Callback() {
            @Override
            public ContentFavorite parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
               return GsonUtil.getInstance().jsonToObj(str,ContentFavorite.class);
            }
            // Errors are ignored, so a failed request leaves the button unchanged.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(Object response, int id) {
                if(finish || response == null){
                    return;
                }
                // The next tap checks this stored response, so its id decides whether that tap
                // deletes.
                contentFavorite = (ContentFavorite) response;
                if(contentFavorite.isSuccess()){
                    btCollection.setSelected(true);
                    ToastUtil.show("收藏成功");
                }
            }
        });
    }


    public void delCollectionState() {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(UrlInfo.ROOT_URL+ "/p/material/content_favorites/delete");
        builder.addParams("token", Global.TOKEN);
        builder.addParams("ifTeamFlg", "" + isTeam);
        // Reads contentFavorite.id, so contentFavorite must not be null; onClick calls this method
        // only after checking that.
        builder.addParams("id", contentFavorite.id);
        builder.build().execute(new Callback() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(Object response, int id) {
                if(finish ){
                    return;
                }
                ToastUtil.show("取消收藏");
            }
        });
        // Local state is cleared right after the request is sent, without waiting for the server;
        // only the toast waits for the response.
        contentFavorite = null;
        btCollection.setSelected(false);
    }

    public void finish(){
        finish = true;
    }
    @Override
    public void onClick(View v) {
        // The popup is dismissed on every tap, before the action runs.
        popupWindow.dismiss();
        switch (v.getId()){
            case R.id.bt_share:
                shareClick.onClick(v);
                break;
            case R.id.bt_collection:
                if(contentFavorite!=null && !TextUtils.isEmpty(contentFavorite.id)){
                    delCollectionState();
                }else {
                    addCollection();
                }
                break;
        }
    }
}
