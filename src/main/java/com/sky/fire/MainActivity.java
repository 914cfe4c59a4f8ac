/*
 * Hosts the React Native screen and connects it to the NIM instant-messaging SDK, an in-app
 * notifier, a media popup window and the Unicorn customer-service SDK. onCreate opens the splash
 * screen, requests permissions and restores the saved token and user id into Global. It then
 * initialises and logs in the IM kit, registers with EventBus and the IM observers, and handles
 * any notification extra in the launching intent. IM observers and EventBus subscribers turn SDK
 * events into notifications, new activities or events emitted to JavaScript through
 * Global.reactApplicationContext. onDestroy undoes the EventBus and observer registrations made in
 * onCreate.
 */
package com.sky.fire;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.downloader.DownloadService;
import com.common.lib.util.downloader.config.Config;
import com.common.lib.util.log.LogUtils;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.extension.attachment.GroupAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamInformAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamPostAttachment;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.sky.fire.bean.EventMain;
import com.sky.fire.comm.NotificationFunction;
import com.sky.fire.global.Global;
import com.sky.fire.module.course.audio.MediaPopupWindow;
import com.sky.fire.module.crm.SessionHelper;
import com.sky.fire.module.crm.activity.TradeInfoActivity;
import com.sky.fire.module.crm.filter.MsgFilter;
import com.sky.fire.module.crm.team.TeamActivity;
import com.sky.fire.module.qiYuKF.RNQiYuUtils;
import com.sky.fire.utils.BaiEActivityManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ReactActivity {
    /**
     * Set in init to the first child of the content frame, which exists only after super.onCreate
     * has set the content view, so init must run after it; the media popup is shown against it and
     * delayed tasks are posted to it.
     */
    private ViewGroup rootView;
    private MediaPopupWindow mediaPopupWindow;
    ClipboardManager mClipboardManager;
    ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    private KProgressHUD loading;
    /**
     * A new instance starts true, so its onCreate opens the splash screen and then clears the
     * flag.
     */
    public boolean onlyLock = true;
    private ThreadPoolExecutor limitPool;

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                // Uses the gesture handler library's root view so its gestures work inside the
                // React tree.
                return new RNGestureHandlerEnabledRootView(MainActivity.this);
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                StatusBarUtil.transparencyBar(MainActivity.this);
                StatusBarUtil.StatusBarLightMode(MainActivity.this);
            }
        };
    }

    @Override
    protected String getMainComponentName() {
        // Must match the component name registered on the JavaScript side, since the delegate
        // loads that component by this name.
        return "rosepie";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onlyLock) {
            openSplash();
            onlyLock = false;
        }
        requestPermission();
        init();
        initKit();
        EventBus.getDefault().register(this);
        setDownloadConfig();
        // Observers are registered after init because incomingMessageObserver submits work to
        // limitPool, which init creates.
        registerSystemMessageObservers(true);
        // A notification tapped when no MainActivity is left starts a new one with its message.
        parseIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mediaPopupWindow is created in init during onCreate, so it exists by the first onResume;
        // the popup is shown again only when the shared float flag is set and it is not already
        // showing.
        if (Global.isShowMediaFloat && !mediaPopupWindow.isShow()) {
            mediaPopupWindow.onResume();
            mediaPopupWindow.show(rootView);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the recorded name means a later onStart does not emit the event again unless
        // the name is recorded once more.
        if ("AlibcWebViewActivity".equals(BaiEActivityManager.getInstance().lastRunningActivity)) {
            BaiEActivityManager.getInstance().lastRunningActivity = null;
            Global.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("AlibcAuthEvent", 90104);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the registrations in onCreate, so the destroyed activity stops
        // receiving EventBus events and IM callbacks.
        EventBus.getDefault().unregister(this);
        registerSystemMessageObservers(false);
        if (mClipboardManager != null && mOnPrimaryClipChangedListener != null) {
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        }
        try {
            // Music is stopped only while the float flag is set, and any exception from the popup
            // is printed instead of escaping onDestroy.
            if (Global.isShowMediaFloat) {
                mediaPopupWindow.stopMusic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openSplash() {
        startActivity(new Intent(this, SplashActivity.class));
    }

    public void init() {
        // One worker thread and a one-slot queue: when a task is running and one is waiting, a new
        // submission discards the waiting one. With batches A, B and C arriving within half a
        // second, A runs, B waits, then C replaces B, so B's team-inform notifications are not
        // shown.
        limitPool = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
        rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        mediaPopupWindow = new MediaPopupWindow(this);
        //初始化loading dialog
        loading = KProgressHUD.create(this);
        loading.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        // The stored token and user id overwrite Global only when non-empty, so an empty stored
        // value leaves Global's current value in place.
        if (!TextUtils.isEmpty((CharSequence) SpUtils.getParam("baie-tk", ""))) {
            Global.TOKEN = (String) SpUtils.getParam("baie-tk", "");
        }
        if (!TextUtils.isEmpty((CharSequence) SpUtils.getParam("baie-uid", ""))) {
            Global.USERID = (String) SpUtils.getParam("baie-uid", "");
        }
    }

    public void initKit() {
        // Turns off the SDK's own notifications; incoming messages are notified by
        // incomingMessageObserver through NotificationFunction.
        NIMClient.toggleNotification(false);
        MsgFilter.startFilter(this);
        SessionHelper.init();
        // The kit is initialised before the login below, which runs only when getLoginInfo finds
        // saved credentials.
        NimUIKit.init(this);
        if (getLoginInfo() != null) {
            NimUIKit.login(getLoginInfo(), null);
        }
    }

    //登陆
    private LoginInfo getLoginInfo() {
        String account = (String) SpUtils.getParam("im_accid", "");
        String token = (String) SpUtils.getParam("im_token", "");
        // Returns null unless both stored IM values are non-empty, and initKit treats null as no
        // saved login.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private void logout() {
        LogUtils.e("登出");
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.logout();
    }

    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContactList) {
            // Only the first contact of the list is checked; when it came from Global.accid, an
            // EventRN 90201 is posted, which Event(EventRN) turns into a JavaScript event.
            if (recentContactList.size() > 0) {
                RecentContact recentContact = recentContactList.get(0);
                if (recentContact == null) {
                    return;
                }
                if (Global.accid.equals(recentContact.getFromAccount())) {
                    EventRN eventRN = new EventRN(90201);
                    EventBus.getDefault().post(eventRN);
                }
            }
        }
    };

    private Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(final List<IMMessage> imMessages) {
            LogUtils.e("incomingMessageObserver 发生改变");
            // Every message of a batch notifies, in order, so a session shows its latest. P2P and
            // team-post messages notify at once; team-inform messages notify inside the pooled task.
            if (imMessages.size() > 0) {
                for (IMMessage imMessage : imMessages) {
                    if (imMessage.getSessionType().equals(SessionTypeEnum.P2P) ||
                            (imMessage.getAttachment() != null && imMessage.getAttachment() instanceof TeamPostAttachment)) {
                        NotificationFunction.getInstatant(MainActivity.this).showNotification(imMessage);
                    }
                }
                limitPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (IMMessage imMessage : imMessages) {
                                if (imMessage.getAttachment() != null && imMessage.getAttachment() instanceof TeamInformAttachment) {
                                    NotificationFunction.getInstatant(MainActivity.this).showNotification(imMessage);
                                }
                            }
                            EventRN eventRN = new EventRN(90201);
                            // Posted from the worker thread; Event(EventRN) uses EventBus's
                            // default posting mode, so it also runs on this thread.
                            EventBus.getDefault().post(eventRN);
                            // The sleep keeps the single worker busy for half a second after each
                            // batch, so closer batches wait in the one-slot queue or are dropped
                            // from it.
                            Thread.sleep(500);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    // 被踢下线时记下，startSession 据此提示重新登录；下次登录成功时清除
    private Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status == StatusCode.KICKOUT) {
                Global.kicked = true;
            } else if (status == StatusCode.LOGINED) {
                Global.kicked = false;
            }
        }
    };

    //IM未读消息监听
    private void registerSystemMessageObservers(boolean register) {
        // The same observer fields are passed for both register and unregister so the SDK can
        // match the removal to the earlier registration.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    //下载配置
    public void setDownloadConfig() {
        try {
            Config config = new Config();
            config.setDownloadThread(5); //下载队列5
            config.setEachDownloadThread(3); //每个下载链接启动3条线程下载
            config.setConnectTimeout(10000); //连接超时时间
            config.setReadTimeout(10000);  //读写超时时间
            //设置此下载器对应的配置
            DownloadService.getDownloadManager(getApplicationContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes getIntent in parseIntent return this new intent rather than the one that
        // first started the activity.
        setIntent(intent);
        parseIntent();
    }

    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("notifyContent")) {
            IMMessage message = (IMMessage) intent.getSerializableExtra("notifyContent");
            // The extra is removed before the session opens, so parsing the same intent again does
            // not open it a second time.
            intent.removeExtra("notifyContent");
            switch (message.getSessionType()) {
                case Team:
                    // The cast requires every team message arriving here to carry a
                    // GroupAttachment, whose group id goes to TeamActivity along with the session
                    // id as teamId.
                    GroupAttachment groupAttachment = (GroupAttachment) message.getAttachment();
                    LogUtils.e(groupAttachment);
                    Intent teamIntent = new Intent(this, TeamActivity.class);
                    teamIntent.putExtra("baieGroupId", groupAttachment.getGroupId());
                    teamIntent.putExtra("teamId", message.getSessionId());
                    startActivity(teamIntent);
                    break;
                case P2P:
                    SessionHelper.startP2PSession(this, message.getSessionId(), "");
                    break;
            }
            // Returns true for any notifyContent message, even a session type neither case
            // handles, and skips the customer-service check below.
            return true;
        }

        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            ConsultSource consultSource = RNQiYuUtils.getConsultSource();
            // A customer-service notification opens the Unicorn service screen with the consult
            // source from RNQiYuUtils, and the extra is then removed.
            Unicorn.openServiceActivity(this, consultSource.title, consultSource);
            intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN");
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMain event) {
        // Runs on the main thread, which the loading dialog and the popup need because they touch
        // views; statuses not listed are ignored.
        switch (event.status) {
            case 273:
                // Status 273 either shows the loading dialog with the event's label or dismisses
                // it.
                if (event.isShowLoading) {
                    loading.setLabel(event.loadingLabel);
                    loading.show();
                } else {
                    loading.dismiss();
                }
                break;
            //悬浮播放器隐藏
            case 274:
                // Both 274 and 278 clear the float flag that onResume reads; 274 unbinds the music
                // and 278 stops it, and neither acts when the flag is already clear, so repeated
                // events do nothing.
                if (Global.isShowMediaFloat) {
                    Global.isShowMediaFloat = false;
                    mediaPopupWindow.unbindMusic();
                }
                break;
            case 278:
                if (Global.isShowMediaFloat) {
                    Global.isShowMediaFloat = false;
                    mediaPopupWindow.stopMusic();
                }
                break;
            //IM登出
            case 277:
                logout();
                break;
        }
    }

    @Subscribe
    public void Event(EventRN eventRN) {
        // Runs on the posting thread, which for 90201 posted from incomingMessageObserver is the
        // pool worker; statuses other than the three below are ignored.
        switch (eventRN.status) {
            case 90202:
                WritableMap eventMap = Arguments.createMap();
                eventMap.putInt("status", 90001);
                eventMap.putString("routeName", eventRN.routeName);
                WritableMap params = Arguments.createMap();
                // Every param is copied as a string, so params must be non-null; JavaScript
                // receives status 90001, routeName and the params under RNPipelineEvent.
                for (String key : eventRN.params.keySet()) {
                    params.putString(key, eventRN.params.get(key));
                }
                eventMap.putMap("params", params);
                Global.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("RNPipelineEvent", eventMap);
                // Half a second after the emit, MainActivity is started again through
                // openMainActivity.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity();
                    }
                }, 500);
                break;
            case 90201:
                LogUtils.e("EVENT_IM_HAVE_MSG_CHANGE");
                ReactContext reactApplicationContext = Global.reactApplicationContext;
                // The emit is skipped while Global.reactApplicationContext is still null.
                if (reactApplicationContext != null) {
                    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("CRMEventAndroid", 90104);
                }
                break;
            case 90203:
                Intent intent = new Intent(this, TradeInfoActivity.class);
                // Passes the userId param, or null if the event has none.
                intent.putExtra("userId", eventRN.params.get("userId"));
                startActivity(intent);
                break;
        }
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void requestPermission() {
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // The request is made only when at least one of the five permissions is missing;
        // onGranted(null) sets no callback, so the result is not acted on here.
        if (!AndPermission.hasPermissions(this, PERMISSIONS_STORAGE)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(PERMISSIONS_STORAGE)
                    .onGranted(null)
                    .start();
        }
    }

    @Override
    public Resources getResources() {
        // Each call resets the Resources to a default Configuration, so values such as font scale
        // fall back to their defaults and the system font size does not change layouts.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override configuration is skipped on API 21 to 25
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {

        } else {
            super.applyOverrideConfiguration(overrideConfiguration);
        }
    }

}
