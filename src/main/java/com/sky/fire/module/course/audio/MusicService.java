/*
 * A bindable service whose onBind returns null, so binding to it yields no interface.
 */
package com.sky.fire.module.course.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MusicService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
