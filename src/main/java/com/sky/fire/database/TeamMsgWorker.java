/*
 * Keeps per-owner message summaries for teams in the tb_team_msg SQLite table, each row holding
 * one unread counter. Two kinds of row share the table: post rows keyed by postId plus owner,
 * written by updateOrInsert, and notice rows keyed by msgId plus owner, written by
 * updateOrInsertForInform. Each write reads the row first; if the row exists, it is rewritten with
 * the stored unread count plus one. The unReadToZero methods clear that counter, and countUnread
 * sums it across a team. Every WHERE clause is built as text, with each value passed through
 * quote.
 */
package com.sky.fire.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.common.lib.util.log.LogUtils;
import com.sky.fire.bean.TeamMessage;

public class TeamMsgWorker extends ITableWorker{
    // 字段
    public static String OWNER = "owner";
    public static String ID = "id";
    public static String POSTID = "postId";
    public static String TEAMID = "teamId";
    public static String UNREADCOUNT = "unreadcount";//未读数
    public static String CONTENT = "content";
    public static String IMGURL = "imgUrl";
    public static String TIME = "time";

    public TeamMsgWorker(Context context) {
        super(context, POSTID, "tb_team_msg");
    }

    public static String MSGUUID = "msgUuid";
    public static String USERIDS = "userIds";

    public static String MSGID = "msgId";
    //请假批复
    public static String ASKCOUNT = "askCount";//请假数
    public static String READCOUNT = "readCount";//已查看数

    /**
     * id is declared INTEGER PRIMARY KEY, so SQLite fills it in itself; no method here writes ID.
     */
    public static final String tableSql = "CREATE TABLE IF NOT EXISTS tb_team_msg ( " +
            ID +" INTEGER PRIMARY KEY , "+
            POSTID +" INTEGER , "+
            TEAMID +" INTEGER , "+
            UNREADCOUNT +" INTEGER DEFAULT 0, "+
            CONTENT +" TEXT,"+
            IMGURL +" VERCHAR(100), "+
            OWNER +" VERCHAR(20),"+
            MSGID +" INTEGER(11) ,"+
            ASKCOUNT +" INTEGER ,"+
            READCOUNT +" INTEGER DEFAULT 0, "+
            MSGUUID +" VERCHAR(50), "+
            USERIDS +" TEXT, "+
            TIME +" VERCHAR(15));"
            ;

    /**
     * The lookup must use selectorsInform, because UNREADCOUNT has to be among the selected
     * columns for getColumnIndex to find it below. Only notice fields are written, so postId,
     * imgUrl and userIds keep their old values on update and stay empty on insert.
     */
    public void updateOrInsertForInform(TeamMessage message, String owner){
        String whereCasue = MSGID + " = " + quote(message.msgId) + " AND "+OWNER+ "="+quote(owner);
        Cursor cursor = null;
        cursor = onSelect(selectorsInform, whereCasue);
        ContentValues contentValues = new ContentValues();
        contentValues.put(TEAMID,message.teamId);
        contentValues.put(CONTENT,message.content);
        contentValues.put(TIME,message.time);
        contentValues.put(MSGUUID,message.msgUuid);
        contentValues.put(MSGID,message.msgId);
        contentValues.put(ASKCOUNT,message.askCount);
        contentValues.put(READCOUNT,message.readCount);
        contentValues.put(OWNER,owner);
        if (cursor != null && cursor.getCount() > 0 &&cursor.moveToFirst()) {
            //  更新,更新未读数
            int unreadcount = cursor.getInt(cursor.getColumnIndex(UNREADCOUNT));
            unreadcount++;
            contentValues.put(UNREADCOUNT, unreadcount);
            cursor.close();
            onUpdate(contentValues, whereCasue);
        } else {
            //  插入
            contentValues.put(UNREADCOUNT,message.unreadcount);
            cursor.close();
            onInsert(contentValues);
        }

    }
    /**
     * Follows the same read-then-write pattern as updateOrInsertForInform, but is keyed by postId
     * and stores the image and user ids instead of the notice counters.
     */
    public void updateOrInsert(TeamMessage message,String owner){
                String whereCasue = POSTID + " = " + quote(message.postId) + " AND "+OWNER+ "="+quote(owner);
                Cursor cursor = onSelect(selectors, whereCasue);
                ContentValues contentValues = new ContentValues();
                contentValues.put(POSTID,message.postId);
                contentValues.put(IMGURL,message.imgUrl);
                contentValues.put(TEAMID,message.teamId);
                contentValues.put(CONTENT,message.content);
                contentValues.put(TIME,message.time);
                contentValues.put(MSGUUID,message.msgUuid);
                contentValues.put(USERIDS,message.userIds);
                contentValues.put(OWNER,owner);
                if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                    //  更新,更新未读数
                    int unreadcount = cursor.getInt(cursor.getColumnIndex(UNREADCOUNT));
                    unreadcount++;
                    contentValues.put(UNREADCOUNT,unreadcount);
                    cursor.close();
                    onUpdate(contentValues,whereCasue);
                    LogUtils.e("更新数据" +message.toString());
                }else{
                    //  插入
                    contentValues.put(UNREADCOUNT,message.unreadcount);
                    cursor.close();
                    onInsert(contentValues);
                    LogUtils.e("插入数据" +message.toString());
                }
    }
    /**
     * Both selector arrays must keep UNREADCOUNT, because the upsert methods read it from the
     * cursor by name.
     */
    public final static String[] selectors = {POSTID, TEAMID, MSGUUID, UNREADCOUNT,CONTENT,TIME,IMGURL,USERIDS};
    public final static String[] selectorsInform = {MSGID, ASKCOUNT,READCOUNT, MSGUUID, UNREADCOUNT, TEAMID, CONTENT, TIME};
    /**
     * Clears the counter of every post row for this postId and owner; notice rows are cleared
     * through unReadToZeroFromMsgId.
     */
    public void unReadToZero(String postId,String owner) {
        String whereCasue = POSTID + " = " + quote(postId)+ " AND "+OWNER+ "="+quote(owner);
        ContentValues contentValues = new ContentValues();
        // The string "0" goes into an INTEGER column, and SQLite's column affinity stores it as
        // the number 0.
        contentValues.put(UNREADCOUNT,"0");
        onUpdate(contentValues, whereCasue);
    }
    //通知数据用来重置
    public void unReadToZeroFromMsgId(String msgId, String owner) {
        String whereCasue = MSGID + " = " + quote(msgId)+ " AND "+OWNER+ "="+quote(owner);
        ContentValues contentValues = new ContentValues();
        contentValues.put(UNREADCOUNT,"0");
        onUpdate(contentValues, whereCasue);
    }

    /**
     * 获取未读总数
     */
    public int countUnread(String teamId, String owner) {
        String whereClause = TEAMID + " = " + quote(teamId)+ " AND "+OWNER+ "="+quote(owner);
        Cursor cursor = null;
        int countUnreadSum = 0;
        // Post rows and notice rows both store teamId, so the sum covers the unread counters of
        // both kinds.
        String SQL = "select sum("+UNREADCOUNT+") from tb_team_msg where " + whereClause;
        cursor = onSelectBySql(new String[]{},SQL);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                countUnreadSum = cursor.getInt(0);
            }
            // If reading the result throws, the exception is logged and the method still returns
            // 0.
            LogUtils.e(countUnreadSum);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return countUnreadSum;
    }
    public int delTeamMsg(String team,String owner) {
        String whereCasue = TEAMID + " = " + quote(team) + " AND "+OWNER+ "="+quote(owner);
        // Removes this owner's post rows and notice rows for the team in one delete.
        return delete(whereCasue);
    }
    public Cursor  onUsePostIdSelect(String PostId,String owner){
        // An empty owner returns null instead of a cursor, so callers must check for null; a
        // returned cursor is open and the caller must close it.
        if(TextUtils.isEmpty(owner)){
            return null;
        }
        // 用ID来查询
        String whereCasue = POSTID + "=" + quote(PostId)+ " AND "+OWNER+ "="+quote(owner);
        return onSelect(selectors, whereCasue);
    }
    public Cursor  onUseMsgIdSelect(String MsgId,String owner){
        if(TextUtils.isEmpty(owner)){
            return null;
        }
        // 用ID来查询
        String whereCasue = MSGID + "=" + quote(MsgId)+ " AND "+OWNER+ "="+quote(owner);
        return onSelect(selectorsInform, whereCasue);
    }
    /**
     * Unlike the two lookups above, this one does not reject an empty owner.
     */
    public Cursor  onUseTeamIdSelect(String teamId,String owner){
        // 用ID来查询
        String whereCasue = TEAMID + "=" + quote(teamId)+ " AND "+OWNER+ "="+quote(owner);
        return onSelect(selectors, whereCasue);
    }

    /**
     * Null becomes the bare word NULL; any other value is wrapped in single quotes by
     * sqlEscapeString, which doubles each embedded quote, so it's becomes 'it''s'. Because the
     * clauses compare with "=", a null argument yields "col = NULL", which matches no row in SQL.
     */
    private static String quote(Object value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
