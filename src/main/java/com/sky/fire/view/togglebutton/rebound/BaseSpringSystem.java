package com.sky.fire.view.togglebutton.rebound;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Makes springs and advances the moving ones each time its SpringLooper calls loop; the looper
 * runs only while some spring moves.
 */
public class BaseSpringSystem {

    private final SpringLooper mSpringLooper;
    private final CopyOnWriteArraySet<Spring> mActiveSprings = new CopyOnWriteArraySet<>();
    private boolean mIdle = true;

    public BaseSpringSystem(SpringLooper springLooper) {
        mSpringLooper = springLooper;
        mSpringLooper.setSpringSystem(this);
    }

    public Spring createSpring() {
        return new Spring(this);
    }

    void activateSpring(Spring spring) {
        mActiveSprings.add(spring);
        if (mIdle) {
            mIdle = false;
            mSpringLooper.start();
        }
    }

    /** Advances the moving springs by elapsedMillis; stops the looper once all are at rest. */
    public void loop(double elapsedMillis) {
        for (Spring spring : mActiveSprings) {
            spring.advance(elapsedMillis / 1000.0);
            if (spring.isAtRest()) {
                mActiveSprings.remove(spring);
            }
        }
        if (mActiveSprings.isEmpty()) {
            mIdle = true;
            mSpringLooper.stop();
        }
    }
}
