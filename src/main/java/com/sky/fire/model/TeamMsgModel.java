/*
 * Reads and writes team message rows through TeamMsgWorker, and each data method scopes its query
 * or write to the current Global.USERID. getInstance lazily creates and returns one shared
 * instance, which holds no state; each data method builds a fresh TeamMsgWorker from the Context
 * it is given. The three lookups find a row by post id, message id or team id and copy the first
 * row's columns into a new TeamMessage. They return that object even when nothing matched, so
 * callers get default field values rather than null. The other methods pass unread resets,
 * upserts, unread counting and deletion straight to the worker.
 */
package com.sky.fire.model;

import android.content.Context;
import android.database.Cursor;

import com.sky.fire.bean.TeamMessage;
import com.sky.fire.database.TeamMsgWorker;
import com.sky.fire.global.Global;

public class TeamMsgModel {

    /**
     * Holds the single shared instance; it stays null until the first getInstance call creates it.
     */
    private static TeamMsgModel teamMsgModel;

	/**
	 * The private constructor makes getInstance the only way to obtain an instance.
	 */
	private TeamMsgModel()
	{

	}

	public static TeamMsgModel getInstance()
	{
		// On the first call the field is null and an instance is created; every later call returns
		// that same object.
		if (teamMsgModel == null)
		{
			teamMsgModel = new TeamMsgModel();
		}

		return teamMsgModel;
	}



	public TeamMessage getLocalMsg(Context context, String postId)
	{
		// A new worker is built for each call, so no database helper is kept between calls.
		TeamMsgWorker teamMsgWorker = new TeamMsgWorker(context);
		Cursor cursor = teamMsgWorker.onUsePostIdSelect(postId, Global.USERID);
		TeamMessage teamMessage = new TeamMessage();
		// Only the first row is read. A null cursor or an empty result skips the copy, so the
		// caller gets a TeamMessage whose fields keep their defaults, with null strings and zero
		// counts.
		if (cursor != null && cursor.moveToFirst())
		{
			teamMessage.postId = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.POSTID));
			teamMessage.teamId = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.TEAMID));
			teamMessage.content = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.CONTENT));
			teamMessage.time = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.TIME));
			teamMessage.imgUrl = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.IMGURL));
			teamMessage.msgUuid = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.MSGUUID));
			teamMessage.unreadcount = cursor.getInt(cursor.getColumnIndex(TeamMsgWorker.UNREADCOUNT));
			teamMessage.userIds = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.USERIDS));
			cursor.close();
		}

		return teamMessage;
	}

	/**
	 * Fills msgId, askCount, readCount, msgUuid, unreadcount, teamId, content and time, the fields
	 * that updateOrInsertTeamMessageForInform writes back.
	 */
	public TeamMessage getLocalMsgForMsgId(Context context, String msgId)
	{
		TeamMsgWorker teamMsgWorker = new TeamMsgWorker(context);
		Cursor cursor = teamMsgWorker.onUseMsgIdSelect(msgId, Global.USERID);
		TeamMessage teamMessage = new TeamMessage();
		// This copy leaves postId, imgUrl and userIds unset, so an object from here is not
		// interchangeable with one from getLocalMsg.
		if (cursor != null && cursor.moveToFirst())
		{
			teamMessage.msgId = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.MSGID));
			teamMessage.askCount = cursor.getInt(cursor.getColumnIndex(TeamMsgWorker.ASKCOUNT));
			teamMessage.readCount = cursor.getInt(cursor.getColumnIndex(TeamMsgWorker.READCOUNT));
			teamMessage.msgUuid = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.MSGUUID));
			teamMessage.unreadcount = cursor.getInt(cursor.getColumnIndex(TeamMsgWorker.UNREADCOUNT));
			teamMessage.teamId = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.TEAMID));
			teamMessage.content = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.CONTENT));
			teamMessage.time = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.TIME));
			cursor.close();
		}

		return teamMessage;
	}

	public TeamMessage getLocalMsgFormTeamId(Context context, String teamId)
	{
		TeamMsgWorker teamMsgWorker = new TeamMsgWorker(context);
		Cursor cursor = teamMsgWorker.onUseTeamIdSelect(teamId, Global.USERID);
		TeamMessage teamMessage = new TeamMessage();
		// The columns copied match getLocalMsg, but the match is on team id. If several rows share
		// the team, only the first row the worker's cursor yields is used.
		if (cursor != null && cursor.moveToFirst())
		{
			teamMessage.postId = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.POSTID));
			teamMessage.teamId = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.TEAMID));
			teamMessage.content = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.CONTENT));
			teamMessage.time = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.TIME));
			teamMessage.imgUrl = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.IMGURL));
			teamMessage.msgUuid = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.MSGUUID));
			teamMessage.unreadcount = cursor.getInt(cursor.getColumnIndex(TeamMsgWorker.UNREADCOUNT));
			teamMessage.userIds = cursor.getString(cursor.getColumnIndex(TeamMsgWorker.USERIDS));
			cursor.close();
		}

		return teamMessage;
	}
	/**
	 * The row is found by post id; the next method resets the unread count for a row found by
	 * message id instead.
	 */
	public void updateUnreadToZero(Context context, String postId)
    {
        TeamMsgWorker teamMsgWorker = new TeamMsgWorker(context);
        teamMsgWorker.unReadToZero(postId, Global.USERID);
    }

	public void updateUnreadToZeroFromMsgId(Context context, String msgId){
		TeamMsgWorker teamMsgWorker = new TeamMsgWorker(context);
		teamMsgWorker.unReadToZeroFromMsgId(msgId, Global.USERID);
	}


    /**
     * The worker decides whether to update an existing row or insert a new one; this method adds
     * only the current user id.
     */
    public void updateOrInsertTeamMessage(Context context, TeamMessage teamMessage)
    {
		TeamMsgWorker teamMsgWorker = new TeamMsgWorker(context);
        teamMsgWorker.updateOrInsert(teamMessage, Global.USERID);
    }

    /**
     * Goes through the worker's separate inform path rather than updateOrInsert; which columns it
     * writes is decided inside TeamMsgWorker.
     */
    public void updateOrInsertTeamMessageForInform(Context context, TeamMessage teamMessage)
    {
        TeamMsgWorker teamMsgWorker = new TeamMsgWorker(context);
        teamMsgWorker.updateOrInsertForInform(teamMessage,Global.USERID);
    }

    /**
     * Unread total for one team as counted by the worker, scoped to the current user.
     */
    public int getTeamUnreadCount(Context context, String teamId) {
		TeamMsgWorker teamMsgWorker = new TeamMsgWorker(context);
		return teamMsgWorker.countUnread(teamId, Global.USERID);
    }

    /**
     * Returns the int reported by the worker's delete unchanged, for all of the current user's
     * rows for this team.
     */
    public int delTeamMsg(Context context, String teamId) {
        TeamMsgWorker teamMsgWorker = new TeamMsgWorker(context);
        return teamMsgWorker.delTeamMsg(teamId, Global.USERID);
    }
}
