/*
 * Stand-in for Alibaba Baichuan's Taobao sign-in (a sign-in service, not rebuilt): the account
 * comes from the setting "alibc.session" (a system property holding the session as JSON, e.g.
 * {"openId":"o1","nick":"n1"}); without it there is no session. showLogin signs that account in
 * again after a logout, and fails when the setting gives none; logout clears the session.
 */
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;
import com.google.gson.Gson;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private boolean loggedOut;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void init(AlibcLoginCallback callback) {
        Session session = getSession();
        callback.onSuccess(0, session == null ? null : session.openId, session == null ? null : session.nick);
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    public Session getSession() {
        String json = System.getProperty("alibc.session");
        return loggedOut || json == null || json.isEmpty() ? null : new Gson().fromJson(json, Session.class);
    }

    public void showLogin(AlibcLoginCallback callback) {
        loggedOut = false;
        Session session = getSession();
        if (session == null) {
            callback.onFailure(-1, "no Taobao account is set");
        } else {
            callback.onSuccess(0, session.openId, session.nick);
        }
    }

    public void logout(AlibcLoginCallback callback) {
        Session session = getSession();
        loggedOut = true;
        callback.onSuccess(0, session == null ? null : session.openId, session == null ? null : session.nick);
    }
}
