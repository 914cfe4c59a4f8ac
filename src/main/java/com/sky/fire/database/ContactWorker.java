/*
 * Caches contact records in the tb_contact SQLite table, where each row is scoped by an owner id
 * so every owner keeps a separate copy. updateOrInsertCustomerList selects by userId and owner,
 * then either inserts the row or, when needUpdate sees a change, rewrites it, and it always marks
 * the row as a customer. delNotInRange prunes this owner's customers that are absent from a fresh
 * id list. The query methods return cursors that the caller must close. All reads and writes go
 * through ITableWorker against the shared database.
 */
package com.sky.fire.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.sky.fire.bean.ContactBean;
import com.sky.fire.utils.StringUtils;

import java.util.List;

public class ContactWorker extends ITableWorker {

    public static String ID = "id";


    public static String   USERID   = "userId";


    public static String   ISCUSTOMER = "isCustomer";




    public static String   IMGURL   = "imgUrl";

    public static String  REALNAME  = "realName";

    public static String  PHONE  = "phone";

    public static String EPITHET    = "epithet";

    public static String   WECHAT   = "wechat";

    public static String   USERNAME   = "username";

    public static String   USEREPITHETNAME   = "userEpithetName";

    public static String  NOTE  = "note";

    public static String ACCID = "accid";

    public static String TOKEN   = "token";


    public static String OWNER = "owner";


    /**
     * SQLiteHelper.onCreate runs this schema. VERCHAR(n) gets TEXT affinity because the name
     * contains CHAR, and SQLite does not enforce the length. isCustomer defaults to 0, so rows
     * from insertContact stay plain contacts while updateOrInsertCustomerList writes 1.
     */
    public final static  String  tableSql = "CREATE TABLE IF NOT EXISTS tb_contact ( "
                                +ID  +" INTEGER PRIMARY KEY AUTOINCREMENT, "
                                + USERID +" INTEGER , "
                                + ISCUSTOMER + " INTEGER DEFAULT 0, "
                                +TOKEN  +" VERCHAR(15),"
                                 + REALNAME +" VERCHAR(15),"
                                    + ACCID + " VERCHAR(50)," +
                                 IMGURL + " VERCHAR(100), " +
                                 WECHAT + " VERCHAR(50), " +
                                 PHONE + " VERCHAR(15)," +
                                 EPITHET + " VERCHAR(15)," +
                                 USERNAME + " VERCHAR(30)," +
                                 USEREPITHETNAME + " VERCHAR(20)," +
                                 OWNER + " VERCHAR(20)," +
                                 NOTE + " TEXT);";

    /**
     * These are the columns every query here returns and that needUpdate reads back by name. id,
     * owner and isCustomer are left out, so cursors from this class never contain them.
     */
    public static final String[] selectors = new String[]{USERID, IMGURL, REALNAME, PHONE, EPITHET, WECHAT, USERNAME, USEREPITHETNAME, NOTE,ACCID,TOKEN};



    public ContactWorker(Context mContext) {
        // ITableWorker does not store the id argument; only the table name decides where the
        // queries go.
        super(mContext, ContactWorker.USERID, "tb_contact");

    }


    /**
     * 缓存客户表数据
     * 先查询，后新增或升级
     */
    public void updateOrInsertCustomerList(ContactBean contactBean,String ownerId){
        // An empty owner caches nothing, because every lookup here matches on owner.
        if (android.text.TextUtils.isEmpty(ownerId)) {
            return;
        }
        String where = USERID + " = ? AND "+ OWNER+"=?";
        String[] whereArgs = new String[]{String.valueOf(contactBean.userId), String.valueOf(ownerId)};
        Cursor cursor = onSelect(selectors, where, whereArgs);
        ContentValues values = new ContentValues();
        values.put(USERID, contactBean.userId);
        values.put(IMGURL, contactBean.imgUrl);
        values.put(USERNAME, contactBean.username);
        values.put(REALNAME,contactBean.realName);
        values.put(PHONE, contactBean.phone);
        values.put(EPITHET, contactBean.epithet);
        values.put(WECHAT, contactBean.wechat);
        values.put(USEREPITHETNAME, contactBean.userEpithetName);
        values.put(NOTE, contactBean.note);
        values.put(ACCID, contactBean.accid);
        values.put(TOKEN,contactBean.token);
        values.put(OWNER,ownerId);
        values.put(ISCUSTOMER,1);

        // An existing row is rewritten only when needUpdate reports a difference, so an unchanged
        // contact costs just the select.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

                if(needUpdate(cursor,contactBean)){
                    onUpdate(values, where, whereArgs);
                }
                cursor.close();
        } else {
            onInsert(values);
            cursor.close();
        }

    }

    /**
     * Rebuilds a ContactBean from the cursor's current row and hands the comparison to
     * ContactBean.compareStr. A false result means the cached row is stale. The cursor must
     * already sit on a row and include every column read here, which the selectors array supplies.
     */
    public boolean needUpdate(Cursor cursor,ContactBean contactBean){
        ContactBean cachedBean = new ContactBean();
        cachedBean.userId = cursor.getString(cursor.getColumnIndex(USERID));
        cachedBean.imgUrl = cursor.getString(cursor.getColumnIndex(IMGURL));
        cachedBean.realName = cursor.getString(cursor.getColumnIndex(REALNAME));
        cachedBean.phone = cursor.getString(cursor.getColumnIndex(PHONE));
        cachedBean.epithet = cursor.getString(cursor.getColumnIndex(EPITHET));
        cachedBean.wechat = cursor.getString(cursor.getColumnIndex(WECHAT));
        cachedBean.username = cursor.getString(cursor.getColumnIndex(USERNAME));
        cachedBean.userEpithetName = cursor.getString(cursor.getColumnIndex(USEREPITHETNAME));
        cachedBean.note = cursor.getString(cursor.getColumnIndex(NOTE));
        cachedBean.accid = cursor.getString(cursor.getColumnIndex(ACCID));
        cachedBean.token = cursor.getString(cursor.getColumnIndex(TOKEN));
        if(!cachedBean.compareStr(contactBean)){
            return true;
        }
        return false;
    }





    /**
     * Overwrites only the image URL and username of rows that match this userId and owner. If no
     * row matches, nothing is inserted.
     */
    public void updateCustomerData(ContactBean contactBean,String ownerId){
        String where = USERID + " = ? AND "+ OWNER+"=?";
        ContentValues values = new ContentValues();
        values.put(ContactWorker.IMGURL, contactBean.imgUrl);
        values.put(ContactWorker.USERNAME, contactBean.username);
        onUpdate(values, where, new String[]{String.valueOf(contactBean.userId), String.valueOf(ownerId)});
    }



    /**
     * Inserts without looking for an existing row, so calling it twice for the same user and owner
     * stores two rows. isCustomer keeps its default of 0.
     */
    public void insertContact(ContactBean bean,String ownerId){
        if (android.text.TextUtils.isEmpty(ownerId)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(USERID, bean.userId);
        contentValues.put(IMGURL, bean.imgUrl);
        contentValues.put(REALNAME,   bean.realName);
        contentValues.put(PHONE, bean.phone);
        contentValues.put(EPITHET, bean.epithet);
        contentValues.put(WECHAT,  bean.wechat);
        contentValues.put(USERNAME, bean.username);
        contentValues.put(USEREPITHETNAME, bean.userEpithetName);
        contentValues.put(ContactWorker.NOTE, bean.note);
        contentValues.put(ContactWorker.ACCID, bean.accid);
        contentValues.put(TOKEN,bean.token);
        contentValues.put(OWNER,ownerId);
        onInsert(contentValues);
    }



       /**
       批量删除
            **/

    public int delNotInRange(List<String> list, String ownerId) {
        // Deletes this owner's customer rows whose userId is not in list and returns the count
        // deleted, or 0 when owner is empty. Owner is bound first and each id after it. For list
        // ["5","9"] the clause is owner=? AND isCustomer= 1 AND userId NOT IN (?,?) with args
        // [owner,"5","9"]. Rows with isCustomer 0 are never touched.
        if (android.text.TextUtils.isEmpty(ownerId)) {
            return 0;
        }
        String[] args = new String[list.size() + 1];
        args[0] = ownerId;
        for (int i = 0; i < list.size(); i++) {
            args[i + 1] = String.valueOf(list.get(i));
        }
        return delete(OWNER + "=?" +" AND "+ ISCUSTOMER + "= 1 AND "+ USERID + " NOT IN ("+placeholders(list.size())+")", args);
    }

    /**
     * Joins count question marks with commas, e.g. 3 gives "?,?,?" and 0 gives an empty string.
     * Binding ids as arguments keeps a quote inside an id from breaking the SQL.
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
     * 查询当前用户的客户列表
     */
    public   Cursor onSelectCustomerList(String ownerId) {
        // Returns null rather than an empty cursor when owner is empty, so callers must check for
        // null before reading.
        if (android.text.TextUtils.isEmpty(ownerId)) {
            return null;
        }
        String where = OWNER + "=?" +" AND "+ ISCUSTOMER + "= 1";
        return onSelect(selectors, where, new String[]{ownerId});
    }
    /**
     * 按用户id查询当前用户的联系人
     */
    public   Cursor onSelectFromUserId(String ownerId,String userId) {
        if (android.text.TextUtils.isEmpty(ownerId)) {
            return null;
        }
        // Matches both owner and userId, so duplicates stored by insertContact come back as extra
        // rows.
        String where = OWNER + "=?" +" AND "+ USERID+ "=?";
        return onSelect(selectors, where, new String[]{ownerId, String.valueOf(userId)});
    }

}
