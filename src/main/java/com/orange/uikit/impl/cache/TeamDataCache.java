/*
 * Keeps team profiles for lookup by id, shared by a single instance. getTeamById prefers the SDK's
 * local database and records each team it finds there; it falls back to the last stored copy when
 * the database has none. fetchTeamById asks the server asynchronously, stores the answer and
 * reports it through an optional SimpleCallback. A profile fetched from the server reaches
 * getTeamById only after onSuccess has run, and clear() drops every stored copy.
 */
package com.orange.uikit.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.orange.uikit.api.model.SimpleCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群资料缓存：我所在的群读 SDK 本地数据库，其他群用 fetchTeamById 从服务器取来的资料
 */
public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    /**
     * ConcurrentHashMap refuses null keys and values, so a null teamId makes put and get throw
     * NullPointerException.
     */
    private final Map<String, Team> teams = new ConcurrentHashMap<>();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public Team getTeamById(String teamId) {
        // 先读 SDK 本地数据库，免打扰等修改立即可见；不是我所在的群时用服务器取来的缓存
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        if (team != null) {
            teams.put(teamId, team);
        } else {
            team = teams.get(teamId);
        }
        return team;
    }

    /**
     * 从服务器获取群资料并更新缓存，callback 可以为 null
     */
    public void fetchTeamById(final String teamId, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                teams.put(teamId, team);
                if (callback != null) {
                    // Success reports 200; a failure passes the SDK's own code, and an exception
                    // passes -1, both with no team.
                    callback.onResult(true, team, 200);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null, code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null, -1);
                }
            }
        });
    }

    public void clear() {
        teams.clear();
    }
}
