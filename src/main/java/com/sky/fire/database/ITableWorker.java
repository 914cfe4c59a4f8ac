/*
 * Base for the table helpers: it binds one table name to the writable database of the shared
 * SQLiteHelper and wraps query, insert, update and delete on that table. Write methods are
 * synchronized on the worker instance, so separate worker objects do not block each other, and
 * reads are not synchronized. Each insert and update logs the table name together with the new row
 * id or the affected row count.
 */
package com.sky.fire.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.lib.util.log.LogUtils;

public class ITableWorker {
    private SQLiteHelper sqlhelp;
    private String TB_NAME;
    private SQLiteDatabase db;

    /**
     * The id argument is never stored. Opening the database here means that building a worker can
     * trigger SQLiteHelper.onCreate or onUpgrade.
     */
    protected ITableWorker(Context context, String id, String TABLE_NAME) {
        TB_NAME = TABLE_NAME;
        sqlhelp = SQLiteHelper.getInstance(context);
        db = sqlhelp.getWritableDatabase();
    }

    /**
     * Passes condation as raw SQL with no bound arguments, grouping or ordering.
     */
    public Cursor onSelect(String[] sels, String condation) {
        return db.query(TB_NAME, sels, condation, null, null, null, null);
    }

    public Cursor onSelect(String[] sels, String condation, String[] args) {
        return db.query(TB_NAME, sels, condation, args, null, null, null);
    }

    public Cursor onSelectBySql(
            String[] args, String sql) {
        return db.rawQuery(sql, args);

    }

    synchronized public long onInsert(ContentValues values) {
        // Uses an empty nullColumnHack. SQLiteDatabase.insert returns -1 on failure, and that
        // value is logged and returned unchanged.
        long rowId = db.insert(TB_NAME, "", values);
        LogUtils.e("tb_name:" + TB_NAME + rowId);
        return rowId;
    }

    synchronized public int onUpdate(ContentValues values,
                                     String where) {
        int rows = db.update(TB_NAME, values, where, null);
        LogUtils.e(TB_NAME + "tb_name: update" + rows);
        return rows;
    }

    synchronized public int onUpdate(ContentValues values,
                                     String where, String[] args) {
        int rows = db.update(TB_NAME, values, where, args);
        LogUtils.e(TB_NAME + "tb_name: update" + rows);
        return rows;
    }

    synchronized public int delete(String where) {
        return db.delete(TB_NAME, where, null);
    }

    synchronized public int delete(String where, String[] args) {
        return db.delete(TB_NAME, where, args);
    }

}
