/*
 * Fakes the device's video media store for screen tests: a ContentProvider on an in-memory SQLite
 * table, registered under the "media" authority that MediaStore URIs use. register writes one
 * small file per video, inserts its row, and adds shadow metadata so MediaMetadataRetriever
 * reports 320×240, the duration and a frame. query passes the caller's selection and sort order
 * straight to SQLite.
 */
package com.sky.fire.module.video;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The videos the host's media store would hold (its SQLite table, queried with the screens' own
 * sort order and LIMIT), and a frame per video for the thumbnail decoder.
 */
public class DeviceVideos extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the store with count videos, newest last, each ten seconds long except those in shortOnes (five). */
    public static File register(File dir, int count, int... shortOnes) throws Exception {
        // setupContentProvider creates the provider and runs onCreate, so the table exists before
        // the first insert.
        DeviceVideos store = Robolectric.setupContentProvider(DeviceVideos.class, "media");
        for (int i = 1; i <= count; i++) {
            File file = new File(dir, "video" + i + ".mp4");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
            }
            long duration = 10000;
            // shortOnes are 1-based video numbers; for example register(dir, 3, 2) gives durations
            // of 10000, 5000 and 10000 ms.
            for (int s : shortOnes) {
                if (s == i) {
                    duration = 5000;
                }
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, "video" + i);
            values.put(MediaStore.Video.Media.DATA, file.getPath());
            values.put(MediaStore.Video.Media.DURATION, duration);
            store.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration);
            // Milliseconds times 500 is half the duration in the microseconds that frame times
            // use, so the frame sits at the midpoint. For a 10000 ms video that is 5000000 µs, or
            // 5 s.
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), duration * 500, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        }
        return dir;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lives only as long as this provider.
        db = SQLiteDatabase.create(null);
        // The column names are those of the MediaStore keys used in register, so ContentValues
        // insert unchanged. The integer primary key numbers rows 1 to count in insertion order.
        db.execSQL("create table video (_id integer primary key, title text, _data text, duration integer)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored, so every query reads the single video table with the caller's
        // projection, selection and sort order.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the row id appended to the given uri, matching the shape of a content insert
        // result.
        return ContentUris.withAppendedId(uri, db.insert("video", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
