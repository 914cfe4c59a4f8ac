/*
 * Opens baie.db at schema version 516 through one shared SQLiteOpenHelper instance. onCreate runs
 * each worker's CREATE TABLE IF NOT EXISTS statement in its own try block, so a failing statement
 * is logged and the others still run. onUpgrade changes the schema only for one old version. close
 * clears the shared instance, so the next getInstance builds a fresh helper.
 */
package com.sky.fire.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.lib.util.log.LogUtils;

public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "baie.db";



    /**
     * Raising this value makes Android call onUpgrade with the stored version as oldVersion.
     */
    private static int VERSION = 516;


    private static SQLiteHelper instance;

    /**
     * SQLiteHelper构造方法
     */
    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        // Opening the database in the constructor runs onCreate or onUpgrade at once instead of on
        // first use.
        getWritableDatabase();

    }


    /**
     * Keeps the Context from the first call only. After close() the next call builds a new helper.
     */
    public static SQLiteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SQLiteHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.e("SQLite onCreate");

        try {
            db.execSQL(ContactWorker.tableSql);
        }catch (Exception e){
            LogUtils.e("SQLiteHelper_PersonalMessageWorker"+e.getMessage());
        }

        try {
             db.execSQL(TeamGroupMemberWorker.tableSql);

        }catch (Exception e){
            LogUtils.e("SQLiteHelper_TeamGroupMemberWorker"+e.getMessage());
        }

        try {
            db.execSQL(ContactWorker.tableSql);
        }catch (Exception e){
            LogUtils.e("SQLiteHelper_TeamMsgWorker"+e.getMessage());
        }

        try {
            db.execSQL(TeamContactWorker.tableSql);
        }catch (Exception e){
            LogUtils.e("SQLiteHelper_TeamContactWorker"+e.getMessage());
        }
        try {
            db.execSQL(TeamMsgWorker.tableSql);
        }catch (Exception e){
            LogUtils.e("SQLiteHelper_TeamMsgWorker"+e.getMessage());
        }

        try {
            db.execSQL(TeamWorker.tableSql);
        }catch (Exception e){
            LogUtils.e("SQLiteHelper_TeamWorker"+e.getMessage());
        }



    }





    @Override
    public  void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.e("onUpgrade"+oldVersion+" "+newVersion);
        // Only 513 has a migration, which adds three columns to tb_team_msg. Every other old
        // version runs no statements and keeps its tables as they are.
        if (oldVersion == 513) {
            try {
                db.execSQL("alter table tb_team_msg add " + TeamMsgWorker.MSGID + " INTEGER(11) ;");
                db.execSQL("alter table tb_team_msg add " + TeamMsgWorker.ASKCOUNT +" INTEGER ;");
                db.execSQL("alter table tb_team_msg add " + TeamMsgWorker.READCOUNT +" INTEGER DEFAULT 0 ;");
            }catch (Exception e){
                LogUtils.e(e.getMessage());
            }

        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The framework default throws SQLiteException, so opening with a VERSION lower than the
        // stored one fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public synchronized void close() {
        super.close();
        instance = null;
    }


}
