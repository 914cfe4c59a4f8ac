package com.sky.fire.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.sky.fire.R;
import com.sky.fire.module.video.Native.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.TextTrackImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** D3: video import and clip. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /** An mp4 of one timed-text track with a sample per second, seconds long. */
    static void writeMp4(File file, int seconds) throws Exception {
        TextTrackImpl track = new TextTrackImpl();
        for (int i = 0; i < seconds; i++) {
            track.getSubs().add(new TextTrackImpl.Line(i * 1000L, (i + 1) * 1000L, "second " + i));
        }
        Movie movie = new Movie();
        movie.addTrack(track);
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    static double seconds(File mp4) throws Exception {
        Track track = MovieCreator.build(mp4.getPath()).getTracks().get(0);
        long total = 0;
        for (long d : track.getSampleDurations()) {
            total += d;
        }
        return (double) total / track.getTrackMetaData().getTimescale();
    }

    @Test
    public void clipCutsTwoToTenSecondsIntoANewFile() throws Exception {
        File source = new File(Environment.getExternalStorageDirectory(), "555555.mp4");
        writeMp4(source, 12);
        Activity activity = Robolectric.buildActivity(VideoEditActivity.class).setup().get();
        activity.findViewById(R.id.btnClip).performClick();
        File clip = new File(Environment.getExternalStorageDirectory(), "555555_clip.mp4");
        assertTrue(clip.exists());
        assertEquals(8.0, seconds(clip), 0.001);
        assertEquals(12.0, seconds(source), 0.001);
    }
}
