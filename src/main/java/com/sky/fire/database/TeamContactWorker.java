/*
 * Holds the column names and CREATE TABLE statement for tb_team_contact, which
 * SQLiteHelper.onCreate runs. sessionType and notify both default to 1.
 */
package com.sky.fire.database;

public class TeamContactWorker extends ITableWorker {

    public static String   CONTACTID   = "contactId";

    public static String UNREADCOUNT = "unreadCount";

    public static String SESSIONTYPE = "sessionType";

    public static String CONTENT    = "content";

    public static String   TIME   = "time";

    public static String   TAG   = "tag";

    public static String   AVATAR   = "avatar";


    public static String NICKNAME   = "nickName";


    public static String IMGURL   = "imgUrl";

    public static String   FROMNICK   = "fromNick";

    public static String NOTIFY   = "notify";



    /**
     * contactId is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid and a second insert with
     * the same id fails. The VERCHAR columns get TEXT affinity, and their lengths are not
     * enforced.
     */
    public final static  String  tableSql = "CREATE TABLE IF NOT EXISTS tb_team_contact ( "
                                + CONTACTID  +" INTEGER PRIMARY KEY , "
                                + UNREADCOUNT + " INTEGER," +
                                 CONTENT  +" TEXT," +
                                 SESSIONTYPE + " TINYINT DEFAULT 1," +
                                 IMGURL + " VERCHAR(100), " +
                                 TAG + " INTEGER, " +
                                 TIME + " VERCHAR(15)," +
                                 NOTIFY + " TINYINT DEFAULT 1," +
                                 AVATAR + " VERCHAR(100)," +
                               NICKNAME + " VERCHAR(30)," +
                                 FROMNICK + " VERCHAR(30));";

    static {
          String[] selectors = new String[]{CONTACTID, UNREADCOUNT, CONTENT,SESSIONTYPE, TAG, TIME, NOTIFY, AVATAR, NICKNAME, IMGURL,FROMNICK};
    }


    protected TeamContactWorker() {
        super(null, null, null);
    }
}
