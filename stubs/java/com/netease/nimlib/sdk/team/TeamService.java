/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served,
 * so an in-memory IM (InMemoryIM) does its work.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/** Unknown teams fail with 404. */
public class TeamService {
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        return InMemoryIM.muteTeam(teamId, notifyType);
    }

    /** Any team, joined or not. */
    public InvocationFuture<Team> searchTeam(String teamId) {
        return future(InMemoryIM.team(teamId, false));
    }

    /** A team the logged-in account is a member of. */
    public InvocationFuture<Team> queryTeam(String teamId) {
        return future(InMemoryIM.team(teamId, true));
    }

    public Team queryTeamBlock(String teamId) {
        return InMemoryIM.team(teamId, true);
    }

    private static InvocationFuture<Team> future(Team team) {
        return new InvocationFuture<>(team == null ? InMemoryIM.NO_TEAM : 200, team);
    }
}
