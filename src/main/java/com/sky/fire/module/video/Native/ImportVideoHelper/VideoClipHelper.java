package com.sky.fire.module.video.Native.ImportVideoHelper;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a time range out of an mp4 into a new file beside it, "<name>_clip.mp4" (mp4parser does
 * the muxing). Times are in microseconds. The clip starts at the key frame at or before the start
 * time, so that it opens on a whole picture.
 */
public class VideoClipHelper {

    /**
     * @return the clip's path, or null when the file can't be read or written
     */
    public String clipVideo(String path, long startTime, long endTime) {
        String clipPath = path.substring(0, path.lastIndexOf('.')) + "_clip.mp4";
        try {
            Movie movie = MovieCreator.build(path);
            List<Track> tracks = movie.getTracks();
            for (Track track : tracks) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    startTime = syncTimeBefore(track, startTime);
                    break;
                }
            }
            List<Track> clipped = new ArrayList<>();
            for (Track track : tracks) {
                long timescale = track.getTrackMetaData().getTimescale();
                long[] durations = track.getSampleDurations();
                long from = -1, to = durations.length, time = 0;
                for (int i = 0; i < durations.length; i++) {
                    long micros = time * 1000000L / timescale;
                    if (from < 0 && micros >= startTime) {
                        from = i;
                    }
                    if (micros >= endTime) {
                        to = i;
                        break;
                    }
                    time += durations[i];
                }
                if (from >= 0 && from < to) {
                    clipped.add(new ClippedTrack(track, from, to));
                }
            }
            movie.setTracks(clipped);
            Container out = new DefaultMp4Builder().build(movie);
            try (FileOutputStream fos = new FileOutputStream(clipPath)) {
                out.writeContainer(fos.getChannel());
            }
            for (Track track : tracks) {
                track.close();
            }
            return clipPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Start time in microseconds of the last sync sample that starts at or before the given time. */
    private static long syncTimeBefore(Track track, long micros) {
        long timescale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        long[] syncSamples = track.getSyncSamples(); // sample numbers, counted from 1
        long time = 0, last = 0;
        for (int i = 0, s = 0; i < durations.length && s < syncSamples.length; i++) {
            if (syncSamples[s] == i + 1) {
                if (time * 1000000L / timescale > micros) {
                    break;
                }
                last = time * 1000000L / timescale;
                s++;
            }
            time += durations[i];
        }
        return last;
    }
}
