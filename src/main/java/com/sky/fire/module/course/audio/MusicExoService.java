/*
 * Plays audio courses in a bound background service through one ExoPlayer instance and reports
 * listening progress to the server. Clients bind, receive an AudioExoBinder and drive everything
 * through it: playMusic saves the record of the current course, then setMediaConf points the
 * player at the new course (a completed download if there is one, otherwise its URL) and starts
 * playback. When a track ends, the listener saves the record, rewinds and, if allowed, advances to
 * the next course in musicList through handleNextPlay, posting an EventAudioStatus. The fields
 * currMusic, playUrl, isTeam and isCompletion carry state between binder calls and player
 * callbacks.
 */
package com.sky.fire.module.course.audio;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.common.lib.util.downloader.DownloadService;
import com.common.lib.util.downloader.domain.DownloadInfo;
import com.common.lib.util.log.LogUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.bean.EventAudioStatus;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicExoService extends Service {
    /**
     * Set true when a track ends and no next course is played; reset when the player next becomes
     * ready, and read by saveCourseRecord to report the full length.
     */
    private boolean isCompletion;
    /**
     * When false, a finished track simply stops instead of trying the next course.
     */
    private boolean canAutoPlayNextAudio = true;
    private CourseBean currMusic;
    /**
     * The long literal 1 widens to 1.0f, normal speed; it changes only when setSpeed runs on API
     * 23 or later.
     */
    private float playSpeed = 1l;
    private List<CourseBean> musicList;
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private DefaultDataSourceFactory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;
    /**
     * Picks the team or default record endpoint, and is copied onto each course that setMediaConf
     * loads.
     */
    protected boolean isTeam;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A fresh binder is returned for each bind; all of them act on this service's single
        // player and fields.
        return new AudioExoBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        musicList = new ArrayList<>();
        // One player serves the whole life of the service: setMediaConf prepares it again for each
        // course, and onDestroy releases it.
        player = new SimpleExoPlayer.Builder(getApplicationContext()).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "baie"));
        extractorsFactory = new DefaultExtractorsFactory();
    }

    public class AudioExoBinder extends Binder {

        public void isGroup(boolean isGroup){
            isTeam = isGroup;
        }

        public void playMusic(CourseBean music) {
            if (music == null) return;
            // A request for the URL that is already playing is ignored, so the track does not
            // restart; a paused track with the same URL is loaded again from the start.
            if ((isPlaying() && music.mediaLink.equals(playUrl))) {
                return;
            }
            // Must run before currMusic changes, so that the progress saved belongs to the
            // outgoing course.
            saveCourseRecord();
            currMusic = music;
            setMediaConf(music.mediaLink);
            handleStartPlay();
        }

        @TargetApi(Build.VERSION_CODES.M)
        public void setSpeed(float speed) {
            try {
                // Below API 23 the call does nothing and playSpeed keeps its old value; any
                // failure is printed and ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    playSpeed = speed;
                    PlaybackParams params = new PlaybackParams();
                    params.setSpeed(playSpeed);
                    player.setPlaybackParameters(new PlaybackParameters(params.getSpeed()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public int getCurrenPostion() {
            return (int) player.getCurrentPosition();
        }

        public int getDuration() {
            return (int) player.getDuration();
        }

        public void seekTo(int progress) {
            player.seekTo(progress);
        }

        public float getSpeed() {
            return playSpeed;
        }

        public void setMusicList(List<CourseBean> list) {
            musicList = list;
        }

        public void stopPlay() {
            handlePausePlay();
        }

        public void play() {
            // Acts as a toggle: it pauses when playback is requested and resumes otherwise.
            player.setPlayWhenReady(!isPlaying());
        }

        public boolean isPlaying() {
            // Reports whether playback is requested, which stays true while buffering, rather than
            // whether sound is actually playing.
            return player.getPlayWhenReady();
        }

        public boolean isCompletion() {
            return isCompletion;
        }

        public CourseBean getMusicInfo() {
            return currMusic;
        }

        public void canPlayNextAudio(boolean isCan) {
            canAutoPlayNextAudio = isCan;
        }

        public String playUrl() {
            return playUrl;
        }

    }

    private String playUrl;

    /**
     * Returns the downloaded file's path when the download record for currMusic is complete;
     * otherwise returns the given URL. currMusic must be set first.
     */
    public String optionUrl(String url) {
        DownloadInfo info = DownloadService.getDownloadManager(this).getDownloadById(currMusic.id);
        if (info != null && info.getStatus() == DownloadInfo.STATUS_COMPLETED) {
            return info.getPath();
        }

        return url;
    }

    public void setMediaConf(String url) {
        playUrl = url;
        // Stamps the current team flag onto the course before the source is built, so the flag
        // travels with currMusic.
        currMusic.isTeam = isTeam;
        Uri uri = Uri.parse(optionUrl(url));
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(uri);
        // Preparing replaces whatever source was loaded, and playback of the new source starts
        // from its beginning.
        player.prepare(mediaSource);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                LogUtils.e("timeline" + timeline);
                LogUtils.e("manifest" + manifest);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                LogUtils.e("trackGroups" + trackGroups);
                LogUtils.e("trackSelections" + trackSelections);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                LogUtils.e("isLoading" + isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case ExoPlayer.STATE_READY:
                        isCompletion = false;
                        break;
                    case ExoPlayer.STATE_ENDED:

                        // An end reported again within one second of the last handled end is
                        // ignored, so a single finish is not recorded or advanced twice.
                        if (System.currentTimeMillis()-commitTime<=1000){
                            return;
                        }
                        commitTime = System.currentTimeMillis();

                        // The record is sent before the rewind, while the position is still at the
                        // end of the track.
                        saveCourseRecord();
                        player.seekTo(0);
                        // Complete when auto-play is off or there is no next section; it then stops at the start.
                        isCompletion = !canAutoPlayNextAudio || !handleNextPlay();
                        if (isCompletion) player.setPlayWhenReady(false);
                        break;
                }

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                LogUtils.e("error" + error);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

        });
        player.setPlayWhenReady(true);//true自动播放,false 暂停播放
    }

    /**
     * 开始播放
     */
    public void handleStartPlay() {
        if (player==null)
            return;
        player.setPlayWhenReady(true);

    }

    /**
     * 暂停播放
     */
    public void handlePausePlay() {
        try {
            // Pausing only takes effect while ready or buffering (a seek masks the state as
            // buffering at once); while idle or ended the call is ignored.
            if (player.getPlaybackState() == ExoPlayer.STATE_READY || player.getPlaybackState() == ExoPlayer.STATE_BUFFERING) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }


    }

    private long commitTime;
    /**
     * 播放下一首
     */
    public boolean handleNextPlay() {
        try {
            // An empty or single-course list has nothing to advance to.
            if (musicList.size() <= 1) {
                return false;
            }
            int index =0;
            // Finds the last entry with the current id; if none matches, index stays 0 and the
            // second entry plays next. Example: with three courses and the current one at index 1,
            // index 2 plays; with the current one at index 2, the toast shows and false is
            // returned.
            for (int i = 0; i <musicList.size() ; i++) {
                if (currMusic.id==musicList.get(i).id){
                    index = i;
                }
            }
            if (index>=musicList.size()-1){
                ToastUtil.show("没有更多音频课程");
                return false;
            }
            CourseBean courseBean = musicList.get(index + 1);
            // The next course is not auto-played while Global.GRADE is below its
            // lastUserEpithetId, for example GRADE 2 against 3.
            if (Global.GRADE < courseBean.lastUserEpithetId) {
                ToastUtil.show("下节课程尚未解锁，无法自动播放");
                return false;
            }
            // setMediaConf both switches the source and starts playback; EventAudioStatus(true) is
            // then posted for subscribers.
            currMusic = courseBean;
            setMediaConf(currMusic.mediaLink);
            EventBus.getDefault().post(new EventAudioStatus(true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    public void saveCourseRecord() {
        if (currMusic == null)
            return;
        String path = UrlInfo.ROOT_URL + "/p/ticketWeb/user_course_record/add";
        // Team courses post to a different record endpoint.
        if (isTeam){
            path = UrlInfo.ROOT_URL + "/p/opencms/user_course_record/add";
        }
        // sumLength is the number of seconds already counted, and a course counted through its
        // full length starts again from zero. Example: readLength 30, recordLength 50, length 120
        // and position 80000 ms give sumLength 50 and onceLength 30; with recordLength 120,
        // sumLength becomes 0 and onceLength 80.
        int sumLength = Math.max(currMusic.readLength, currMusic.recordLength);
        if (currMusic.length == sumLength) {
            sumLength = 0;
        }
        int onceLength = (int) (player.getCurrentPosition() / 1000 - sumLength);
        // Clamped so that a position behind the counted seconds never sends a negative session
        // length.
        if (onceLength < 0) {
            onceLength = 0;
        }
        if (player != null) {
            // The length sent is the full course length once the course is completed, and
            // otherwise the current position in whole seconds.
            OkHttpUtils.post().url(path).addParams("token", Global.TOKEN)
                    .addParams("id", "" + currMusic.id)
                    .addParams("length", "" + (isCompletion ? currMusic.length : player.getCurrentPosition() / 1000))
                    .addParams("onceLength", "" + onceLength).build().execute(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Saves and pauses before release, because both of those calls read the player.
            saveCourseRecord();
            handlePausePlay();
            player.release();
        }

    }
}
