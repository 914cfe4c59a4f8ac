/*
 * Builds the SpringLooper that ticks a spring system once per display frame through Choreographer
 * frame callbacks. start records the time and posts the first callback. Each doFrame passes the
 * milliseconds since the previous tick to the system's loop and posts itself again while started.
 * stop clears the flag and removes any pending callback.
 */
package com.sky.fire.view.togglebutton.rebound;

import android.os.SystemClock;
import android.view.Choreographer;

/**
 * Makes the SpringLooper that drives a spring system from the display's frame callbacks.
 */
public abstract class AndroidSpringLooperFactory {

    public static SpringLooper createSpringLooper() {
        return new ChoreographerSpringLooper();
    }

    private static class ChoreographerSpringLooper extends SpringLooper implements Choreographer.FrameCallback {
        private boolean mStarted;
        private long mLastTime;

        @Override
        public void start() {
            // A second start while running would post a second callback and halve each frame's
            // elapsed time, so it is ignored.
            if (mStarted) {
                return;
            }
            mStarted = true;
            mLastTime = SystemClock.uptimeMillis();
            Choreographer.getInstance().postFrameCallback(this);
        }

        @Override
        public void stop() {
            mStarted = false;
            Choreographer.getInstance().removeFrameCallback(this);
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            if (!mStarted || mSpringSystem == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            mSpringSystem.loop(now - mLastTime);
            mLastTime = now;
            // loop calls this looper's stop once every spring is at rest, so the flag is read
            // again before the next frame is requested.
            if (mStarted) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    }
}
