/*
 * Helpers for the qiyukf customer-service bridge. They read typed values from React Native maps
 * with fallbacks, parse colors, map image paths to drawable URIs, and build a ConsultSource from
 * JSON saved earlier in SharedPreferences under qiyu_data. The opt methods return their fallback
 * for a null map, a missing key or a value of another type instead of throwing.
 */
package com.sky.fire.module.qiYuKF;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.lib.util.SpUtils;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

public class RNQiYuUtils {

    public static String optString(ReadableMap readableMap, String key) {
        if (readableMap != null && readableMap.hasKey(key) && readableMap.getType(key) == ReadableType.String)
            return readableMap.getString(key);
        return "";
    }

    public static boolean optBoolean(ReadableMap readableMap, String key, boolean defVal) {
        if (readableMap != null && readableMap.hasKey(key) && readableMap.getType(key) == ReadableType.Boolean)
            return readableMap.getBoolean(key);
        return defVal;
    }

    /**
     * The fallback is 0, so callers cannot tell a stored 0 from a missing key.
     */
    public static int optInt(ReadableMap readableMap, String key) {
        if (readableMap != null && readableMap.hasKey(key) && readableMap.getType(key) == ReadableType.Number)
            return readableMap.getInt(key);
        return 0;
    }

    public static double optDouble(ReadableMap readableMap, String key) {
        if (readableMap != null && readableMap.hasKey(key) && readableMap.getType(key) == ReadableType.Number)
            return readableMap.getDouble(key);
        return 0;
    }

    /**
     * 解析颜色代码, 若解析错误则返回 Color.TRANSPARENT
     *
     * @param colorString 颜色代码
     * @return RGB 颜色值
     */
    public static int parseColor(String colorString) {
        int color;
        try {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB plus some color names.
            // A null string also ends in the catch.
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            color = Color.TRANSPARENT;
        }
        return color;
    }

    public static String getImageUri(Context context, String imgPath) {
        if (TextUtils.isEmpty(imgPath))
            return null;

        if (imgPath.startsWith("./")) {
            // replace removes every ./ in the path, not only the leading one.
            imgPath = imgPath.replace("./", "");
        }

        String name = imgPath;
        if (name.contains(".")) {
            name = name.substring(0, name.indexOf("."));
        }
        name = name.replace("/", "_");
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has the name, so only a positive id is a real
        // resource.
        if (id > 0) {
            return "res:///" + id;
        }
        return null;
    }

    //先从 SharedPreferences 中获取咨询信息后解析 Json
    public static ConsultSource getConsultSource() {

        // Expects qiyu_data to hold a saved JSON object with a nested source object. Source fields
        // are read without a null check, while commodityInfo may be absent, giving a null
        // productDetail.
        JSONObject jsonObject = JSON.parseObject((String)SpUtils.getParam("qiyu_data",""));

        //解析来源信息
        JSONObject sourceJson = JSON.parseObject(jsonObject.getString("source"));
        //解析商品信息
        JSONObject commodityInfoJson = JSON.parseObject(jsonObject.getString("commodityInfo"));


        String traceTitle = sourceJson.getString("sourceTitle");
        String traceUrl = sourceJson.getString("sourceUrl");
        String sourceCustomInfo = sourceJson.getString("sourceCustomInfo");

        ProductDetail productDetail = null;
        if (null != commodityInfoJson){
            String title = commodityInfoJson.getString("commodityInfoTitle");
            String desc = commodityInfoJson.getString("commodityInfoDesc");
            String pictureUrl = commodityInfoJson.getString("pictureUrl");
            String url = commodityInfoJson.getString("commodityInfoUrl");
            String note = commodityInfoJson.getString("note");
            // The boolean becomes the 1 or 0 that setShow takes. The show key must be present,
            // because a missing Boolean cannot be unboxed.
            int show = commodityInfoJson.getBoolean("show")?1:0;
            productDetail = new ProductDetail.Builder()
                    .setTitle(title) //商品title
                    .setDesc(desc) //商品描述
                    .setPicture(pictureUrl) //商品图片
                    .setUrl(url) //商品url
                    .setNote(note)//商品备注
                    .setShow(show)//自定义参数显示
                    .build();
        }

        String sessionTitle = jsonObject.getString("sessionTitle");//会话标题
        // These numeric keys and the boolean keys below must all be present, because fastjson
        // returns null for a missing key and unboxing null throws. Ids are read as Integer and
        // widened to long.
        long groupId = jsonObject.getInteger("groupId");
        long staffId = jsonObject.getInteger("staffId");
        long robotId = jsonObject.getInteger("robotId");
        boolean robotFirst = jsonObject.getBoolean("robotFirst");
        long faqTemplateId = jsonObject.getInteger("faqTemplateId");
        int vipLevel = jsonObject.getInteger("vipLevel");
        boolean showQuitQueue = jsonObject.getBoolean("showQuitQueue");//显示退出排队
        boolean showCloseSessionEntry = jsonObject.getBoolean("showCloseSessionEntry");//显示结束会话

        ConsultSource source = new ConsultSource(traceUrl, traceTitle, sourceCustomInfo);//客户进入此人工客服的入口URL

        source.productDetail = productDetail;//用来在用户发起咨询的时候展示商品信息, 不需要时可以填null
        source.groupId = groupId;//指定所在分组的id
        source.staffId = staffId;//指定接待客服的id
        source.robotId = robotId;//指定机器人id
        source.robotFirst = robotFirst;//转人工时是否优先转机器人
        source.faqGroupId = faqTemplateId;//机器人需要指定问答模板时，这里填问答模板相应分组的id
        source.vipLevel = vipLevel;//客户等级
        source.title = sessionTitle;//会话窗口的title
        source.sessionLifeCycleOptions = new SessionLifeCycleOptions();
        source.sessionLifeCycleOptions.setCanQuitQueue(showQuitQueue);//显示退出排队
        source.sessionLifeCycleOptions.setCanCloseSession(showCloseSessionEntry);//显示结束会话

        return source;
    }

}
