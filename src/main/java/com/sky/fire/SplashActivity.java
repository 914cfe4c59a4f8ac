package com.sky.fire;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Start screen that MainActivity opens over itself: shows the app's name, then returns.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(this::finish, 1500);
    }
}
