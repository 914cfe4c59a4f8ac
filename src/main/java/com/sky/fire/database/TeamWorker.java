/*
 * Caches the groups a user sees in the tb_team SQLite table, one row per group id, owner and
 * category. updateOrInsert looks the row up first and writes only when needUpdate finds that the
 * stored columns differ from the incoming Group. onInsert writes without any lookup. onSelect and
 * selectWithTeamId return cursors over the selectors columns, and delNotInRange removes rows whose
 * ids are missing from a fresh list.
 */
package com.sky.fire.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.common.lib.util.log.LogUtils;
import com.sky.fire.bean.Group;
import com.sky.fire.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamWorker extends ITableWorker{
    // 字段
    public static String ID = "id";
    public static String GROUPID = "groupId";
    public static String TEAMID = "teamId";
    public static String CATEGORYID = "categoryId";
    public static String NAME = "name";
    public static String GROUPCOUNT = "groupCount";//群组数量
    public static String OWNER = "owner";
    public static String ISINIT = "isInit";

    public TeamWorker(Context context) {
        super(context, GROUPID, "tb_team");
    }

    public static final String tableSql = "CREATE TABLE IF NOT EXISTS tb_team ( " +
            ID +" INTEGER PRIMARY KEY , "+
            GROUPID +" INTEGER  , "+
            TEAMID +" INTEGER , "+
            CATEGORYID +" TINYINT , "+
            NAME +" VERCHAR(50), "+
            GROUPCOUNT +" INTEGER , "+
            ISINIT +" INTEGER , "+
            OWNER+" VERCHAR(20));"
            ;

    public void updateOrInsert(Group group,String owner,int categoryId){
                // categoryId is an int and is appended unquoted; the text values go through quote.
                String whereCasue = GROUPID + " = " + quote(group.id) + " AND "+OWNER + "=" + quote(owner) + " AND " +CATEGORYID+ "="+categoryId;
                Cursor cursor = onSelect(selectors,whereCasue);
                ContentValues contentValues = new ContentValues();
                contentValues.put(GROUPID,group.id);
                contentValues.put(TEAMID,group.yunGroupId);
                contentValues.put(NAME,group.name);
                contentValues.put(GROUPCOUNT,group.groupCount);
                contentValues.put(CATEGORYID,categoryId);
                contentValues.put(OWNER,owner);
                contentValues.put(ISINIT,group.ifInit?1:0);
                if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                    //  更新
                    if(needUpdate(cursor,group)) {
                        onUpdate(contentValues,whereCasue);
                    }
                }else{
                    //  插入
                    onInsert(contentValues);
                }
                // The cursor is closed on both branches once the decision is made.
                if(cursor !=null) {
                    cursor.close();
                }
    }
    /**
     * Rebuilds a Group from the current cursor row and returns the negation of Group.compareStr.
     * The cursor must therefore sit on a row that holds every column read here, which is why
     * selectors lists all five.
     */
    public boolean needUpdate(Cursor cursor,Group group){
        Group groupQuery = new Group();
        groupQuery.id = cursor.getString(cursor.getColumnIndex(GROUPID));
        groupQuery.yunGroupId = cursor.getString(cursor.getColumnIndex(TEAMID));
        groupQuery.name = cursor.getString(cursor.getColumnIndex(NAME));
        groupQuery.groupCount = cursor.getString(cursor.getColumnIndex(GROUPCOUNT));
        groupQuery.ifInit = cursor.getInt(cursor.getColumnIndex(ISINIT)) == 1;
        return !groupQuery.compareStr(group);
    }
    /**
     * Inserts without looking for an existing row, so calling it twice for the same group adds two
     * rows; isInit is always written as 1, whatever group.ifInit holds.
     */
    public void onInsert(Group group,String owner,int categoryId){
        ContentValues contentValues = new ContentValues();
        contentValues.put(GROUPID,group.id);
        contentValues.put(TEAMID,group.yunGroupId);
        contentValues.put(NAME,group.name);
        contentValues.put(GROUPCOUNT,group.groupCount);
        contentValues.put(CATEGORYID,categoryId);
        contentValues.put(OWNER,owner);
        contentValues.put(ISINIT,1);
        long rowId = onInsert(contentValues);
        LogUtils.e(rowId);
    }
    public final static String[] selectors = {GROUPID, TEAMID,NAME, GROUPCOUNT, ISINIT};
    public Cursor  onSelect(String owner,int category){
        String whereCasue = OWNER+"=" +quote(owner) +" AND "+CATEGORYID + "="+category;
        return onSelect(selectors,whereCasue);
    }
    public Cursor selectWithTeamId(String owner, String groupId){
        // The groupId argument is matched against the TEAMID column, which updateOrInsert fills
        // from group.yunGroupId.
        String whereCasue = OWNER+"=" +quote(owner) +" AND "+TEAMID + "="+quote(groupId);
        return onSelect(selectors,whereCasue);
    }

    /**
     * Deletes this owner's rows in the category whose groupId is not in the list; for ids 5 and 7
     * the clause ends with groupId NOT IN ('5','7'). Each id is escaped by quote before the list
     * is joined.
     */
    public int delNotInRange(List<String> groupIds,String owner,int categoryId){
        List<String> quotedIds = new ArrayList<>();
        for (String groupId : groupIds) {
            quotedIds.add(quote(groupId));
        }
        String joinedIds = StringUtils.join(quotedIds,",");
        String where = CATEGORYID +"=" +categoryId + " AND "+ OWNER +"="+quote(owner)+" AND "+GROUPID+" NOT IN ("+joinedIds+")";
        return delete(where);
    }

    private static String quote(Object value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
