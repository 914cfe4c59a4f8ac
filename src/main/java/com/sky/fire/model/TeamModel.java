/*
 * A lazily created singleton, with a private constructor, that maps TeamWorker rows to Group
 * objects. Rows are scoped to Global.USERID and to an integer category. insertGroup always writes
 * with category 1. savaData upserts a category's groups and then prunes that category's rows that
 * are missing from the batch. getGroup and getLocalGroupData read back a single group or a whole
 * category.
 */
package com.sky.fire.model;

import android.content.Context;
import android.database.Cursor;

import com.sky.fire.bean.Group;
import com.sky.fire.database.TeamWorker;
import com.sky.fire.global.Global;

import java.util.ArrayList;
import java.util.List;

public class TeamModel {
    private static TeamModel teamModel;

    private TeamModel() {
    }

    public static TeamModel getInstance() {
        if (teamModel == null) {
            teamModel = new TeamModel();
        }
        return teamModel;
    }

    public void insertGroup(Context context, Group group) {
        TeamWorker teamWorker = new TeamWorker(context);
        // Passes the constant 1 as the category argument, so groups inserted here belong only to
        // category 1.
        teamWorker.onInsert(group, Global.USERID, 1);
    }

    /**
     * Every matching row is written into the same Group, so when several rows match, the last
     * row's values win. A Group with every field unset is returned when nothing matches.
     */
    public Group getGroup(Context context, String groupId) {
        TeamWorker teamWorker = new TeamWorker(context);
        Cursor cursor = teamWorker.selectWithTeamId(Global.USERID, groupId);
        Group group = new Group();
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                return group;
            }
            do {
                group.id = cursor.getString(cursor.getColumnIndex(TeamWorker.GROUPID));
                group.yunGroupId = cursor.getString(cursor.getColumnIndex(TeamWorker.TEAMID));
                group.name = cursor.getString(cursor.getColumnIndex(TeamWorker.NAME));
                group.groupCount = cursor.getString(cursor.getColumnIndex(TeamWorker.GROUPCOUNT));
            } while (cursor.moveToNext());
            cursor.close();
        }
        return group;
    }

    /**
     * categoryId is passed to both the upserts and the cleanup, so only rows of that category
     * are affected together.
     */
    public void savaData(Context context, List<Group> beans,int categoryId) {
        TeamWorker teamWorker = new TeamWorker(context);
        List<String> idList = new ArrayList<>();
        for (Group singleBean : beans) {
            teamWorker.updateOrInsert(singleBean, Global.USERID,categoryId);
            idList.add(singleBean.id);
        }
        teamWorker.delNotInRange(idList, Global.USERID, categoryId);
    }

    /**
     * Returns the current user's groups in one category, with an empty list when the cursor is
     * null or has no rows.
     */
    public List<Group> getLocalGroupData(Context context,int categoryId) {
        ArrayList<Group> list = new ArrayList<Group>();

        TeamWorker teamWorker = new TeamWorker(context);

        Cursor cursor = teamWorker.onSelect(Global.USERID, categoryId);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                return list;
            }
            do {
                Group group = new Group();
                group.id = cursor.getString(cursor.getColumnIndex(TeamWorker.GROUPID));
                group.yunGroupId = cursor.getString(cursor.getColumnIndex(TeamWorker.TEAMID));
                group.name = cursor.getString(cursor.getColumnIndex(TeamWorker.NAME));
                group.groupCount = cursor.getString(cursor.getColumnIndex(TeamWorker.GROUPCOUNT));
                int init = cursor.getInt(cursor.getColumnIndex(TeamWorker.ISINIT));
                // ifInit is true only when the stored value is exactly 1. A value of 0 or 2, for
                // example, gives false.
                group.ifInit = init == 1;
                list.add(group);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return list;
    }
}
