/*
 * Stand-in for the NetEase NIM SDK: the IM server can't be had here and no usable SDK is served.
 * This class is the in-memory IM behind the SDK's services: server (accounts, tokens, users, teams,
 * routing between accounts) and each account's local store (history, recent contacts, settings).
 * Accounts, users, teams and incoming messages come from the JSON file that the system property
 * "nim.seed" names (format in README.md). Observers and callbacks run on the main looper.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InMemoryIM {
    /** System property naming the seed JSON file. */
    public static final String SEED_PROPERTY = "nim.seed";
    /** Failure codes: wrong account or token, no such team, nobody logged in. */
    public static final int BAD_LOGIN = 302, NO_TEAM = 404, NOT_LOGGED_IN = 1000;

    /** What one account keeps: history, messages not yet delivered, recent contacts, settings. */
    private static final class Box {
        final List<IMMessage> history = new ArrayList<>();
        final List<IMMessage> pending = new ArrayList<>();
        final Map<String, RecentContact> recents = new LinkedHashMap<>();
        final Set<String> mutedFriends = new HashSet<>();
        final Map<String, TeamMessageNotifyTypeEnum> teamNotify = new HashMap<>();
    }

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final Map<String, JSONObject> teams = new HashMap<>();
    private static final Map<String, Box> boxes = new HashMap<>();
    private static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private static final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static volatile MsgAttachmentParser parser;
    private static String account;

    static {
        reset();
    }

    private InMemoryIM() {
    }

    /**
     * Forgets every account's data, the login and the observers, and reads the seed file again.
     * Tests call it before the app starts; the registered attachment parser stays.
     */
    public static synchronized void reset() {
        tokens.clear();
        users.clear();
        teams.clear();
        boxes.clear();
        receiveObservers.clear();
        recentObservers.clear();
        statusObservers.clear();
        account = null;
        String path = System.getProperty(SEED_PROPERTY);
        if (path == null || path.isEmpty()) {
            return;
        }
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            JSONArray list = seed.optJSONArray("users");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject user = list.getJSONObject(i);
                String id = user.getString("account");
                users.put(id, new NimUserInfo(user.optString("name", id)));
                if (user.has("token")) {
                    tokens.put(id, user.getString("token"));
                }
            }
            list = seed.optJSONArray("teams");
            for (int i = 0; list != null && i < list.length(); i++) {
                teams.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
            }
            list = seed.optJSONArray("messages");
            for (int i = 0; list != null && i < list.length(); i++) {
                receive(list.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("NIM seed " + path + ": " + e.getMessage(), e);
        }
    }

    /**
     * Delivers a message as received from the server, in the seed file's message format, e.g.
     * {"from":"a2","to":"a1","type":"text","content":"hi"}. It reaches the logged-in account's
     * observers now, any other account's at its next login.
     */
    public static synchronized void receive(String messageJson) {
        try {
            receive(new JSONObject(messageJson));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void receive(JSONObject json) throws JSONException {
        SessionTypeEnum sessionType = SessionTypeEnum.valueOf(json.optString("session", "P2P"));
        MsgTypeEnum msgType = MsgTypeEnum.valueOf(json.optString("type", "text"));
        IMMessage message = new IMMessage(json.optString("to", account), sessionType, msgType, json.optString("content", ""), null);
        Object attach = json.opt("attach");
        message.attach = attach == null ? null : attach.toString();
        message.time = json.optLong("time", message.time);
        message.status = MsgStatusEnum.success;
        message.fromAccount = json.getString("from");
        message.fromNick = nick(message.fromAccount);
        JSONArray push = json.optJSONArray("forcePushList");
        if (push != null) {
            List<String> accounts = new ArrayList<>();
            for (int i = 0; i < push.length(); i++) {
                accounts.add(push.getString(i));
            }
            message.memberPushOption = new MemberPushOption();
            message.memberPushOption.setForcePushList(accounts);
        }
        route(message);
    }

    /** Hands a copy to each receiver: the other account of a P2P session, or every other team member. */
    private static void route(IMMessage message) {
        List<String> receivers = new ArrayList<>();
        if (message.sessionType == SessionTypeEnum.P2P) {
            receivers.add(message.sessionId);
        } else if (message.sessionType == SessionTypeEnum.Team) {
            receivers.addAll(members(message.sessionId));
        }
        for (String receiver : receivers) {
            if (receiver == null || receiver.equals(message.fromAccount)) {
                continue;
            }
            IMMessage copy = message.clone();
            if (copy.sessionType == SessionTypeEnum.P2P) {
                copy.sessionId = message.fromAccount;
            }
            if (receiver.equals(account)) {
                deliver(Collections.singletonList(copy));
            } else {
                box(receiver).pending.add(copy);
            }
        }
    }

    /** Stores received messages for the logged-in account and tells the observers. */
    private static void deliver(List<IMMessage> messages) {
        Box box = box(account);
        Map<String, RecentContact> changed = new LinkedHashMap<>();
        for (IMMessage message : messages) {
            box.history.add(message);
            RecentContact recent = recent(box, message.sessionId, message.sessionType);
            recent.unreadCount++;
            recent.time = Math.max(recent.time, message.time);
            changed.put(key(message.sessionId, message.sessionType), recent);
        }
        fire(receiveObservers, new ArrayList<>(messages));
        fire(recentObservers, snapshots(box, changed.values()));
    }

    public static synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        String token = tokens.get(info.getAccount());
        if (token == null || !token.equals(info.getToken())) {
            return new AbortableFuture<>(BAD_LOGIN, null);
        }
        final String loggedIn = account = info.getAccount();
        fire(statusObservers, StatusCode.LOGINED);
        // Posted twice so that the messages kept for this account arrive after the login callback.
        post(() -> post(() -> {
            synchronized (InMemoryIM.class) {
                Box box = box(loggedIn);
                if (loggedIn.equals(account) && !box.pending.isEmpty()) {
                    List<IMMessage> pending = new ArrayList<>(box.pending);
                    box.pending.clear();
                    deliver(pending);
                }
            }
        }));
        return new AbortableFuture<>(200, info);
    }

    public static synchronized void logout() {
        account = null;
    }

    /**
     * The server puts the account out (as when it logs in on another device): when it is the
     * logged-in one, it is logged out and the online-status observers get KICKOUT.
     */
    public static synchronized void kick(String id) {
        if (id.equals(account)) {
            account = null;
            fire(statusObservers, StatusCode.KICKOUT);
        }
    }

    /**
     * Stores a message of the logged-in account in its session, with the attachment as its
     * toJson(false), and updates the recent contact. A sent message also goes to its receivers;
     * with nobody logged in it is kept as failed.
     */
    public static synchronized InvocationFuture<Void> store(IMMessage message, boolean send, boolean notify) {
        if (message.attachment != null) {
            message.attach = message.attachment.toJson(false);
        }
        message.fromAccount = account;
        message.fromNick = nick(account);
        if (send) {
            message.status = account == null ? MsgStatusEnum.fail : MsgStatusEnum.success;
        }
        Box box = box(account);
        removeMessages(box, message.uuid, null, null);
        box.history.add(message.clone());
        RecentContact recent = recent(box, message.sessionId, message.sessionType);
        recent.time = Math.max(recent.time, message.time);
        if (notify) {
            fire(recentObservers, snapshots(box, Collections.singletonList(recent)));
        }
        if (send && account != null) {
            route(message);
        }
        return new InvocationFuture<>(send && account == null ? NOT_LOGGED_IN : 200, null);
    }

    public static synchronized void deleteMessage(IMMessage message) {
        removeMessages(box(account), message.uuid, null, null);
    }

    public static synchronized void clearHistory(String sessionId, SessionTypeEnum sessionType) {
        removeMessages(box(account), null, sessionId, sessionType);
    }

    private static void removeMessages(Box box, String uuid, String sessionId, SessionTypeEnum sessionType) {
        box.history.removeIf(m -> uuid != null ? uuid.equals(m.uuid) : sameSession(m, sessionId, sessionType));
    }

    public static synchronized List<IMMessage> messagesByUuid(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : box(account).history) {
            if (uuids.contains(message.uuid)) {
                found.add(message);
            }
        }
        return found;
    }

    /**
     * Up to limit messages of the anchor's session next to the anchor's time, older ones for
     * QUERY_OLD and newer ones for QUERY_NEW, in time order when asc, else newest first.
     */
    public static synchronized List<IMMessage> messagesNear(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : box(account).history) {
            if (sameSession(m, anchor.sessionId, anchor.sessionType) && !m.uuid.equals(anchor.uuid)
                    && (old ? m.time <= anchor.time : m.time >= anchor.time)) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparingLong(IMMessage::getTime));
        int from = old ? Math.max(0, found.size() - limit) : 0;
        found = new ArrayList<>(found.subList(from, Math.min(found.size(), from + limit)));
        if (!asc) {
            Collections.reverse(found);
        }
        return found;
    }

    public static synchronized RecentContact queryRecent(String contactId, SessionTypeEnum sessionType) {
        RecentContact recent = box(account).recents.get(key(contactId, sessionType));
        return recent == null ? null : snapshots(box(account), Collections.singletonList(recent)).get(0);
    }

    /** Recent contacts, newest first. */
    public static synchronized List<RecentContact> queryRecents() {
        List<RecentContact> list = snapshots(box(account), box(account).recents.values());
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    public static synchronized RecentContact createEmptyRecent(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean save) {
        RecentContact recent = new RecentContact(contactId, sessionType, tag, time);
        if (save) {
            box(account).recents.put(key(contactId, sessionType), recent);
        }
        return snapshots(box(account), Collections.singletonList(recent)).get(0);
    }

    /** Keeps the contact's tag and tells the recent-contact observers. */
    public static synchronized void updateRecent(RecentContact contact) {
        if (contact == null) {
            return;
        }
        RecentContact recent = recent(box(account), contact.contactId, contact.sessionType);
        recent.tag = contact.tag;
        fire(recentObservers, snapshots(box(account), Collections.singletonList(recent)));
    }

    public static synchronized void clearUnread(String contactId, SessionTypeEnum sessionType) {
        RecentContact recent = box(account).recents.get(key(contactId, sessionType));
        if (recent != null && recent.unreadCount > 0) {
            recent.unreadCount = 0;
            fire(recentObservers, snapshots(box(account), Collections.singletonList(recent)));
        }
    }

    public static synchronized void deleteRecent(String contactId, SessionTypeEnum sessionType) {
        box(account).recents.remove(key(contactId, sessionType));
    }

    public static void registerParser(MsgAttachmentParser attachmentParser) {
        parser = attachmentParser;
    }

    /** Reads a stored attachment back: images and notifications here, custom ones by the registered parser. */
    public static MsgAttachment parseAttachment(MsgTypeEnum msgType, String attach) {
        try {
            if (msgType == MsgTypeEnum.image) {
                return new ImageAttachment(new JSONObject(attach).optString("path"));
            } else if (msgType == MsgTypeEnum.notification) {
                return new NotificationAttachment(new JSONObject(attach).optString("type"));
            }
        } catch (JSONException e) {
            return null;
        }
        return parser == null ? null : parser.parse(attach);
    }

    public static synchronized void setFriendNotify(String friend, boolean notify) {
        if (notify) {
            box(account).mutedFriends.remove(friend);
        } else {
            box(account).mutedFriends.add(friend);
        }
    }

    public static synchronized boolean isFriendNotify(String friend) {
        return !box(account).mutedFriends.contains(friend);
    }

    public static synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum type) {
        if (!teams.containsKey(teamId)) {
            return new InvocationFuture<>(NO_TEAM, null);
        }
        box(account).teamNotify.put(teamId, type);
        return new InvocationFuture<>(200, null);
    }

    /** The team as the logged-in account sees it; null when there is no such team, or when onlyJoined and the account is no member. */
    public static synchronized Team team(String teamId, boolean onlyJoined) {
        JSONObject team = teams.get(teamId);
        if (team == null || onlyJoined && !members(teamId).contains(account)) {
            return null;
        }
        TeamMessageNotifyTypeEnum type = box(account).teamNotify.get(teamId);
        if (type == null) {
            type = TeamMessageNotifyTypeEnum.valueOf(team.optString("notify", "All"));
        }
        return new Team(teamId, team.optString("name"), team.optString("creator"), members(teamId).size(), type);
    }

    public static synchronized NimUserInfo user(String id) {
        return users.get(id);
    }

    public static synchronized void observeReceive(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.remove(observer);
        if (register) {
            receiveObservers.add(observer);
        }
    }

    public static synchronized void observeRecent(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.remove(observer);
        if (register) {
            recentObservers.add(observer);
        }
    }

    public static synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.remove(observer);
        if (register) {
            statusObservers.add(observer);
        }
    }

    /** Runs on the main looper, where the SDK calls back. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Every observer gets the same list, so one that removes items hides them from the next. */
    private static <T> void fire(List<Observer<T>> observers, T event) {
        List<Observer<T>> targets = new ArrayList<>(observers);
        post(() -> {
            for (Observer<T> observer : targets) {
                observer.onEvent(event);
            }
        });
    }

    private static List<String> members(String teamId) {
        List<String> members = new ArrayList<>();
        JSONArray list = teams.containsKey(teamId) ? teams.get(teamId).optJSONArray("members") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            members.add(list.optString(i));
        }
        return members;
    }

    private static String nick(String id) {
        return users.containsKey(id) ? users.get(id).getName() : id;
    }

    private static Box box(String id) {
        return boxes.computeIfAbsent(id, k -> new Box());
    }

    private static String key(String contactId, SessionTypeEnum sessionType) {
        return sessionType + "/" + contactId;
    }

    private static boolean sameSession(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        return message.sessionType == sessionType && message.sessionId != null && message.sessionId.equals(sessionId);
    }

    private static RecentContact recent(Box box, String contactId, SessionTypeEnum sessionType) {
        return box.recents.computeIfAbsent(key(contactId, sessionType), k -> new RecentContact(contactId, sessionType, 0, 0));
    }

    /** Copies of the contacts whose last message is the newest stored one of their session. */
    private static List<RecentContact> snapshots(Box box, Collection<RecentContact> recents) {
        List<RecentContact> list = new ArrayList<>();
        for (RecentContact recent : recents) {
            RecentContact copy = new RecentContact(recent.contactId, recent.sessionType, recent.tag, recent.time);
            copy.unreadCount = recent.unreadCount;
            for (IMMessage message : box.history) {
                if (sameSession(message, recent.contactId, recent.sessionType) && (copy.last == null || message.time >= copy.last.time)) {
                    copy.last = message;
                }
            }
            list.add(copy);
        }
        return list;
    }
}
