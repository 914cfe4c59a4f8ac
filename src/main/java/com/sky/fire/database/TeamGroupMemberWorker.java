/*
 * Caches group member records, one row for each pair of userId and groupId. updateOrInsert selects
 * that pair, then rewrites the row only when needUpdate sees a difference, or inserts a new row.
 * delNotInRange drops the members of a group whose ids are missing from a fresh list.
 * onSelect(groupId) returns the group's members as a cursor that the caller closes. Some column
 * names in the written values come from ContactWorker constants, which spell the same strings as
 * this class's own.
 */
package com.sky.fire.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sky.fire.bean.ContactBean;
import com.sky.fire.utils.StringUtils;

import java.util.List;

public class TeamGroupMemberWorker extends ITableWorker {
    public static String TB_NAME = "tb_team_contact";


    public static String ID = "id";



    public static String   USERID   = "userId";

    public static String   GROUPID   = "groupId";

    public static String   ACCID = "accid";

    public static String   TOKEN = "token";

    public static String   USERNAME = "username";

    public static String   USEREPITHETID   = "userEpithetId";

    public static String IMGURL = "imgUrl";


    public final static  String  tableSql = "CREATE TABLE IF NOT EXISTS "+TB_NAME+" ( "
            +ID  +" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +USERID +" INTEGER, "
            + GROUPID +" INTEGER, "
            +TOKEN  +" VERCHAR(15),"
            + ACCID + " VERCHAR(50)," +
            IMGURL + " VERCHAR(100), " +
            USEREPITHETID + " TINYINT," +
            USERNAME + " VERCHAR(30));";

    public static final  String[] selectors = new String[]{USERID, GROUPID, IMGURL, USERNAME, USEREPITHETID,ACCID,TOKEN};

    public TeamGroupMemberWorker(Context mContext) {
        // Passes ID as the id argument, which ITableWorker does not use. Every query here matches
        // on userId and groupId, never on id.
        super(mContext, ID, TB_NAME);

    }


    /**
     * 缓存群成员数据
     * 先查询，后新增或升级
     */
    public   void updateOrInsert(ContactBean contactBean,String groupId){
        // ContactWorker's USERID, IMGURL, USERNAME and ACCID hold the same strings as this table's
        // columns, so the values map to the right columns.
        String where = USERID + "=? AND "+GROUPID + "=?" ;
        String[] whereArgs = new String[]{String.valueOf(contactBean.userId), String.valueOf(groupId)};
        Cursor cursor = onSelect(selectors, where, whereArgs);
        ContentValues values = new ContentValues();
        values.put(ContactWorker.USERID, contactBean.userId);
        values.put(ContactWorker.IMGURL, contactBean.imgUrl);
        values.put(GROUPID,  groupId);
        values.put(ContactWorker.USERNAME, contactBean.username);
        values.put(USEREPITHETID, contactBean.userEpithetId);
        values.put(ContactWorker.ACCID, contactBean.accid);
        values.put(TOKEN,contactBean.token);
        // An existing pair is rewritten only if needUpdate reports a change. Otherwise a new row
        // is inserted.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                if(  needUpdate(cursor,contactBean,groupId))   {
                    onUpdate(values, where, whereArgs);
                }
                cursor.close();
        }
        else {
            cursor.close();
            onInsert(values);

        }

    }

    /**
     * Reads the cached row into a ContactBean and compares it through ContactBean.compareStr, then
     * compares the stored groupId through StringUtils.compareStr. A difference in either one means
     * the row needs an update.
     */
    public boolean needUpdate(Cursor cursor,ContactBean contactBean,String groupId){
        ContactBean cachedBean = new ContactBean();
        cachedBean.userId = cursor.getString(cursor.getColumnIndex(USERID));
        cachedBean.imgUrl = cursor.getString(cursor.getColumnIndex(IMGURL));
        cachedBean.username = cursor.getString(cursor.getColumnIndex(USERNAME));
        cachedBean.userEpithetId = cursor.getString(cursor.getColumnIndex(USEREPITHETID));
        cachedBean.accid = cursor.getString(cursor.getColumnIndex(ACCID));
        cachedBean.token = cursor.getString(cursor.getColumnIndex(TOKEN));
        String grouId = cursor.getString(cursor.getColumnIndex(GROUPID));
        if(!cachedBean.compareStr(contactBean) || !StringUtils.compareStr(grouId,groupId)){
            return true;
        }
        return false;
    }


    /**
     批量删除
     **/

    public int delNotInRange(List<String> list,String groupId) {
        // Unlike ContactWorker's version, this method does not check groupId for emptiness. For
        // groupId "7" and list ["3"], the clause groupId=? AND userId NOT IN (?) runs with args
        // ["7","3"] and removes every other member of group 7.
        String[] args = new String[list.size() + 1];
        args[0] = String.valueOf(groupId);
        for (int i = 0; i < list.size(); i++) {
            args[i + 1] = String.valueOf(list.get(i));
        }
        return delete(GROUPID + "=?" +" AND "+ USERID + " NOT IN ("+placeholders(list.size())+")", args);
    }

    /**
     * Same joiner as in ContactWorker: a count of 2 gives "?,?" and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * 查询群成员列表
     */
    public   Cursor onSelect(String groupId) {
        // Overloads the inherited onSelect and returns every cached member of the group with the
        // selectors columns, or an empty cursor when there are none.
        String where = GROUPID + "=?";
        return onSelect(selectors, where, new String[]{String.valueOf(groupId)});
    }



}
