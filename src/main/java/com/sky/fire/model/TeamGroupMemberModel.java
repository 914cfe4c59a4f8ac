/*
 * A lazily created singleton, with a private constructor, that caches group members through
 * TeamGroupMemberWorker. Rows are keyed by groupId, not by the current user. Both save methods
 * upsert each member under the group and then prune the group's members whose ids were not in the
 * batch. The reads return either a preview of up to five members built from a raw SQL query, or
 * the full member list as AitContactBean or ContactBean objects. The full reads copy six columns,
 * among them accid, token and userEpithetId.
 */
package com.sky.fire.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.sky.fire.bean.AitContactBean;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.database.TeamGroupMemberWorker;
import com.sky.fire.global.Global;
import com.sky.fire.utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamGroupMemberModel {
    private static TeamGroupMemberModel teamGroupMemberModel;

    private TeamGroupMemberModel() {
    }

    public static TeamGroupMemberModel getInstance() {
        if (teamGroupMemberModel == null) {
            teamGroupMemberModel = new TeamGroupMemberModel();
        }
        return teamGroupMemberModel;
    }

    /**
     * Upserts each member under groupId, then deletes the group's members not in the batch.
     */
    public void savaGroupMemberData(Context context,List<AitContactBean> contactBeans,String groupId) {
        TeamGroupMemberWorker teamGroupMemberWorker = new TeamGroupMemberWorker(context);
        List<String> idList = new ArrayList<>();
        for (AitContactBean singleBean : contactBeans) {
            teamGroupMemberWorker.updateOrInsert(singleBean, groupId);
            idList.add(singleBean.userId);
        }
        teamGroupMemberWorker.delNotInRange(idList, groupId);
    }

    /**
     * Overwrites each bean's epithet with ProjectUtil.getLevelName(userEpithetId) before saving,
     * which changes the caller's objects. The upsert and prune then work as in
     * savaGroupMemberData.
     */
    public void savaData(Context context, List<ContactBean> beans,String groupId) {
        TeamGroupMemberWorker teamGroupMemberWorker = new TeamGroupMemberWorker(context);
        List<String> idList = new ArrayList<>();
        for (ContactBean singleBean : beans) {
            singleBean.epithet = ProjectUtil.getLevelName(singleBean.userEpithetId);
            teamGroupMemberWorker.updateOrInsert(singleBean, groupId);
            idList.add(singleBean.userId);
        }
        teamGroupMemberWorker.delNotInRange(idList, groupId);
    }

    /**
     * Returns at most five members, with only imgUrl, userId and username filled. There is no
     * ORDER BY, so which five rows come back depends on the database. groupId is quoted by
     * sqlEscapeString after String.valueOf, so a null groupId matches the literal text 'null'.
     */
    public List<ContactBean> getPartMember(Context context, String groupId) {
        List<ContactBean> list = new ArrayList<>();
        String sql = "select " + TeamGroupMemberWorker.IMGURL + "," + TeamGroupMemberWorker.USERID + "," + TeamGroupMemberWorker.USERNAME + " from " + TeamGroupMemberWorker.TB_NAME + " where " + TeamGroupMemberWorker.GROUPID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(groupId)) + " LIMIT 5;";
        TeamGroupMemberWorker teamGroupMemberWorker = new TeamGroupMemberWorker(context);
        String[] columns = new String[]{};
        Cursor cursor = teamGroupMemberWorker.onSelectBySql(columns, sql);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                return list;
            }
            do {
                ContactBean singleBean = new ContactBean();
                singleBean.userId = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.USERID));
                singleBean.imgUrl = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.IMGURL));
                singleBean.username = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.USERNAME));
                list.add(singleBean);
            } while (cursor.moveToNext());
            cursor.close();
        }

        return list;
    }

    public List<AitContactBean> getAitLocalData(Context context, String groupId) {
        List<AitContactBean> list = new ArrayList<>();

        TeamGroupMemberWorker teamGroupMemberWorker = new TeamGroupMemberWorker(context);

        // Reads every stored member of the group. An empty list is returned when the cursor is
        // null or has no rows.
        Cursor cursor = teamGroupMemberWorker.onSelect(groupId);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                return list;
            }

            do {
                AitContactBean bean = new AitContactBean();
                bean.accid = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.ACCID));
                bean.token = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.TOKEN));
                bean.userId = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.USERID));
                bean.imgUrl = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.IMGURL));
                bean.username = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.USERNAME));
                bean.userEpithetId = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.USEREPITHETID));
                list.add(bean);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return list;
    }

    /**
     * Reads the same six columns as getAitLocalData, but into ContactBean. The epithet and the
     * other ContactBean fields stay unset.
     */
    public List<ContactBean> getLocalData(Context context, String groupId) {
        List<ContactBean> list = new ArrayList<>();

        TeamGroupMemberWorker teamGroupMemberWorker = new TeamGroupMemberWorker(context);

        Cursor cursor = teamGroupMemberWorker.onSelect(groupId);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                return list;
            }

            do {
                ContactBean bean = new ContactBean();
                bean.accid = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.ACCID));
                bean.token = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.TOKEN));
                bean.userId = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.USERID));
                bean.imgUrl = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.IMGURL));
                bean.username = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.USERNAME));
                bean.userEpithetId = cursor.getString(cursor.getColumnIndex(TeamGroupMemberWorker.USEREPITHETID));
                list.add(bean);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return list;
    }
}
