package com.sky.fire.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Flattens the server's envelope {"message": …, "data": {"records": [...], …}} for the beans,
 * which read message and the content at the same level. data may also come as JSON text.
 */
public class DataUtil {

    /**
     * The envelope with data's fields in place of data; the envelope's own fields win.
     * {"message":"SUCCESS","data":{"records":[…],"total":2}} gives
     * {"message":"SUCCESS","records":[…],"total":2}. A data that is no object is left as it is.
     */
    public static String dataTrans(String json) {
        JSONObject root = JSON.parseObject(json);
        Object data = root.get("data");
        if (data instanceof String) {
            data = JSON.parse((String) data);
        }
        if (!(data instanceof JSONObject)) {
            return root.toJSONString();
        }
        root.remove("data");
        JSONObject result = new JSONObject();
        result.putAll((JSONObject) data);
        result.putAll(root);
        return result.toJSONString();
    }

    /**
     * The first record's fields together with the envelope's (message …), for beans that stand
     * for one record. No record leaves the envelope alone.
     */
    public static String formRecordGetData(String json) {
        JSONObject root = JSON.parseObject(dataTrans(json));
        JSONArray records = root.getJSONArray("records");
        root.remove("records");
        if (records != null && !records.isEmpty()) {
            root.putAll(records.getJSONObject(0));
        }
        return root.toJSONString();
    }
}
