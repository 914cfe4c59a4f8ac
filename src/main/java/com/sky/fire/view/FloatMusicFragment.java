/*
 * Floating mini-player that starts and binds MusicExoService, then mirrors its playback in a cover
 * image, a title, a play/pause icon, a close button and an AudioProcess ring. Everything starts
 * with startService(). Once the binder arrives, initMusicData fills in the title and cover and
 * starts a polling loop in which handler message 16 calls updateProgress every 500 ms until the
 * track completes. A tap on the cover shows or hides the content panel, which hides itself after
 * two seconds while playing. The close and unbind/stop paths end polling, clear
 * Global.isShowMediaFloat and notify OnOperateListener.
 */
package com.sky.fire.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sky.fire.R;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.global.Global;
import com.sky.fire.module.course.audio.MusicExoService;
import com.sky.fire.utils.transformation.GlideCircleTransform;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

public class FloatMusicFragment extends FrameLayout implements View.OnClickListener {
    private ImageView ivClose,ivOperate;
    private MusicImage ivMusicBg;
    private TextView tvTitle;
    private AudioProcess audioProcess;
    private RelativeLayout rlContent;
    /**
     * Null until onServiceConnected; onResume and showContent check it, but the click handlers do
     * not.
     */
    private MusicExoService.AudioExoBinder musicControl;
    private MusicConnection conn;
    /**
     * Kept so that stopMusicService stops the same service that startService launched.
     */
    Intent serviceIntent;
    OnOperateListener onOperateListener;

    public FloatMusicFragment(Context context) {
        super(context);
        init(context,null);
    }

    public FloatMusicFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public FloatMusicFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Inflates the layout without a parent and adds it as a child of this frame; the four
     * clickable views all route to onClick.
     */
    private void init(Context context, AttributeSet attrs) {
        View view=LayoutInflater.from(context).inflate(R.layout.float_music_layout,null);
        ivMusicBg=view.findViewById(R.id.iv_music_bg);
        audioProcess=view.findViewById(R.id.audio_process);
        rlContent=view.findViewById(R.id.rl_float_music);
        ivOperate=view.findViewById(R.id.iv_music_state);
        ivClose=view.findViewById(R.id.iv_close);
        tvTitle=view.findViewById(R.id.tv_title);
        ivClose.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        ivOperate.setOnClickListener(this);
        ivMusicBg.setOnClickListener(this);
        addView(view);
    }


    /**
     * On connect it stores the binder and loads the current track; on disconnect it leaves
     * musicControl as it was.
     */
    private class  MusicConnection  implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicControl= (MusicExoService.AudioExoBinder) service;
            initMusicData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Starting the service before binding keeps it alive after an unbind until stopService is
     * called. The UI is only set up later, in onServiceConnected.
     */
    public void startService() {
        serviceIntent = new Intent(getContext(), MusicExoService.class);
        conn = new MusicConnection();
        getContext().startService(serviceIntent);
        getContext().bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Polling tick: message 16 runs one updateProgress, which posts 16 again while playback
     * continues. The no-arg constructor ties it to the looper of the thread that builds this view.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==16){
                updateProgress();
            }
        }
    };


    /**
     * Restarts polling and refreshes the icons only once a binder exists; before the first
     * connection, initMusicData does this instead.
     */
    public void onResume() {
        if (musicControl!=null){
            handler.sendEmptyMessage(16);
            updateComponent();
        }
    }

    /**
     * Drops every pending tick and callback, which ends the polling loop; auto-hide runnables
     * posted on rlContent are not affected.
     */
    public void onStop() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Detaches from the service but leaves it running. Exceptions from unbinding are printed, not
     * thrown.
     */
    public void unbindMusicService(){
        onStop();
        ivClose.setVisibility(View.INVISIBLE);
        Global.isShowMediaFloat=false;
        if (onOperateListener!=null){
            onOperateListener.hideView();
        }
        try {
            getContext().unbindService(conn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full shutdown. Both calls share one try block, so if unbindService throws, stopService is
     * skipped.
     */
    public void stopMusicService(){
        onStop();
        ivClose.setVisibility(View.INVISIBLE);
        Global.isShowMediaFloat=false;
        if (onOperateListener!=null){
            onOperateListener.hideView();
        }
        try {
            getContext().unbindService(conn);
            getContext().stopService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Latest auto-hide task posted by hideContent, kept so that the next one can cancel it.
     */
    private Runnable runnable;
    /**
     * Syncs the icons and the close button with the binder's state. Playing shows the start icon
     * and hides close. Completed fills the ring to 100 and opens the panel. Any other paused state
     * reports an analytics event and shows close.
     */
    private void updateComponent(){
        boolean isPlaying= musicControl.isPlaying();
        ivMusicBg.resume(isPlaying?1:2);
        if (isPlaying){
            ivOperate.setImageResource(R.mipmap.course_music_start);
            ivClose.setVisibility(View.INVISIBLE);
        }else {
            if (musicControl.isCompletion()){
                audioProcess.setProgress(100);
                rlContent.setVisibility(View.VISIBLE);
                // isShown also checks ancestors, so close appears only when the panel is actually
                // on screen, not merely set VISIBLE.
                ivClose.setVisibility(rlContent.isShown()? View.VISIBLE:View.INVISIBLE);
                ivOperate.setImageResource(R.mipmap.course_music_stop);
            }else {
                statistical("课程播放悬浮按钮","点击反馈","暂停");
                ivClose.setVisibility(View.VISIBLE);
                ivOperate.setImageResource(R.mipmap.course_music_stop);
            }
        }
    }


    /**
     * Last ring value in percent, shared by polling and by the replay reset in onClick.
     */
    int progress=0;
    /**
     * One polling step: on completion it refreshes the UI and posts nothing, which ends the loop;
     * otherwise it posts itself again after 500 ms.
     */
    private void updateProgress(){
        if (musicControl.isCompletion()){
            updateComponent();
            return;
        }
        if (progress<=100&&musicControl!=null){
            // Integer percent of position over duration; e.g. position 30000 with duration 120000
            // gives 25.
            progress = (int) ((musicControl.getCurrenPostion() * 100) / musicControl.getDuration());
            audioProcess.setProgress(progress);
            handler.sendEmptyMessageDelayed(16,500);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_music_bg:
                if (rlContent.isShown()){
                    statistical("课程播放悬浮按钮","点击反馈","展开");
                    rlContent.setVisibility(View.GONE);
                }else {
                    rlContent.setVisibility(View.VISIBLE);
                    //延迟隐藏
                    hideContent();
                }
                // May show the close button in the paused case; the check below hides it again
                // when the panel has just been collapsed.
                updateComponent();
                if (!rlContent.isShown()&&!musicControl.isPlaying()){
                    ivClose.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_music_state:
                // After completion, playback is rewound to 0 and the ring is cleared before
                // play().
                if (musicControl.isCompletion()){
                    progress=0;
                    musicControl.seekTo(progress);
                    audioProcess.setProgress(progress);
                    //延迟隐藏
                    hideContent();
                }else {
                    if (!musicControl.isPlaying()){
                        statistical("课程播放悬浮按钮","点击反馈","播放");
                        hideContent();
                    }
                }
                musicControl.play();
                updateComponent();
                // Polling stops when a track completes, so it starts again here (as one loop).
                handler.removeMessages(16);
                updateProgress();
                break;
            case R.id.iv_close:
                statistical("课程播放悬浮按钮","点击反馈","关闭");
                stopMusicService();
                break;
            // Acts only when a listener is set. It passes on the current course and unbinds, but
            // unlike unbindMusicService it neither stops polling nor clears
            // Global.isShowMediaFloat.
            case R.id.tv_title:
                if (onOperateListener!=null){
                    onOperateListener.hideView();
                    CourseBean bean=musicControl.getMusicInfo();
                    onOperateListener.skipAudioCourse(bean);
                    getContext().unbindService(conn);
                }
                break;
        }
    }

    /**
     * Shows the panel and hides it after two seconds if still playing. This runnable is not
     * stored, so hideContent cannot cancel it.
     */
    public void showContent(){
        rlContent.setVisibility(View.VISIBLE);
        rlContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (musicControl!=null&&musicControl.isPlaying()){
                    rlContent.setVisibility(View.GONE);
                }
            }
        },2000);
    }

    /**
     * Restarts the two-second auto-hide. The previous pending task is removed first, so repeated
     * taps leave a single timer. When it fires, it hides the panel and close only if playback is
     * running.
     */
    public void hideContent(){
        if (runnable!=null){
            rlContent.removeCallbacks(runnable);
        }
        runnable=new Runnable() {
            @Override
            public void run() {
                if (musicControl.isPlaying()){
                    rlContent.setVisibility(View.GONE);
                    ivClose.setVisibility(View.INVISIBLE);
                }
            }
        };
        rlContent.postDelayed(runnable,2000);
    }


    /**
     * Runs on each connection. It clears old ticks first so that a reconnect does not start a
     * second polling loop. Without a course bean it returns before the title, cover or polling are
     * set up.
     */
    public void initMusicData(){
        handler.removeCallbacksAndMessages(null);
        musicControl.canPlayNextAudio(false);

        CourseBean bean=musicControl.getMusicInfo();
        if (bean==null){
            return;
        }

        if (bean!=null&&!TextUtils.isEmpty(bean.title)){
            tvTitle.setText(bean.title);
        }

        // The cover is center-cropped and then made round by GlideCircleTransform.
        if (!TextUtils.isEmpty(bean.playImg)){
            RequestBuilder<Drawable> builder=Glide.with(getContext()).load(bean.playImg);
            builder.apply(RequestOptions.centerCropTransform());
            builder.apply(RequestOptions.bitmapTransform(new GlideCircleTransform(getContext())));
            builder.into(ivMusicBg);
        }

        updateComponent();
        showContent();
        updateProgress();
    }

    public void setOnOperateListener(FloatMusicFragment.OnOperateListener listener){
        this.onOperateListener=listener;
    }

    /**
     * Sends an analytics event whose extra arguments are key/value pairs; e.g.
     * ("课程播放悬浮按钮","点击反馈","暂停") tracks event 课程播放悬浮按钮 with {"点击反馈":"暂停"}. An odd count or a
     * non-String argument throws inside the try, so the event is dropped. With no pairs, a null
     * object is tracked.
     */
    public void statistical(String eventName,Object... objs){
        try {
            if (objs.length%2!=0){
                throw new Exception("参数必须是二的倍数");
            }
            JSONObject object=null;
            if (objs.length>0){
                object=new JSONObject();
                for (int i=0;i<objs.length;i++){
                    if (i%2==0){
                        object.put((String)objs[i],(String)objs[i+1]);
                    }
                }
            }
            ZhugeSDK.getInstance().track(getContext(),eventName, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Host callbacks: hideView is called on each shutdown path and on a title tap, and
     * skipAudioCourse receives the course currently loaded in the service.
     */
    public interface OnOperateListener{
        void hideView();

        void skipAudioCourse(CourseBean bean);
    }
}
