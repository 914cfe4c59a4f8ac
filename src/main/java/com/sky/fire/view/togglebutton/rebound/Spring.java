package com.sky.fire.view.togglebutton.rebound;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring moving its current value towards its end value; the BaseSpringSystem that made
 * it advances it frame by frame and it tells its SpringListeners.
 */
public class Spring {

    private static final double TENSION = 230.2;
    private static final double FRICTION = 22;
    private static final double STEP = 0.001;
    private static final double MAX_DELTA = 0.064;
    private static final double REST_THRESHOLD = 0.005;

    private final BaseSpringSystem mSpringSystem;
    private final CopyOnWriteArraySet<SpringListener> mListeners = new CopyOnWriteArraySet<>();
    private double mCurrentValue;
    private double mVelocity;
    private double mEndValue;
    private boolean mWasAtRest = true;

    Spring(BaseSpringSystem springSystem) {
        mSpringSystem = springSystem;
    }

    public double getCurrentValue() {
        return mCurrentValue;
    }

    /** Puts the spring at rest on value at once. */
    public Spring setCurrentValue(double value) {
        mCurrentValue = value;
        mEndValue = value;
        mVelocity = 0;
        for (SpringListener listener : mListeners) {
            listener.onSpringUpdate(this);
        }
        return this;
    }

    /** Lets the spring move towards value from where it is now. */
    public Spring setEndValue(double value) {
        if (mEndValue == value && isAtRest()) {
            return this;
        }
        mEndValue = value;
        mSpringSystem.activateSpring(this);
        for (SpringListener listener : mListeners) {
            listener.onSpringEndStateChange(this);
        }
        return this;
    }

    public Spring addListener(SpringListener listener) {
        mListeners.add(listener);
        return this;
    }

    public boolean isAtRest() {
        return Math.abs(mVelocity) <= REST_THRESHOLD && Math.abs(mEndValue - mCurrentValue) <= REST_THRESHOLD;
    }

    /** Integrates seconds of motion in fixed steps; called by the spring system on each frame. */
    void advance(double seconds) {
        if (isAtRest() && mCurrentValue == mEndValue) {
            return;
        }
        if (mWasAtRest) {
            mWasAtRest = false;
            for (SpringListener listener : mListeners) {
                listener.onSpringActivate(this);
            }
        }
        for (double t = Math.min(seconds, MAX_DELTA); t > 0; t -= STEP) {
            mVelocity += (TENSION * (mEndValue - mCurrentValue) - FRICTION * mVelocity) * STEP;
            mCurrentValue += mVelocity * STEP;
        }
        boolean atRest = isAtRest();
        if (atRest) {
            mCurrentValue = mEndValue;
            mVelocity = 0;
        }
        for (SpringListener listener : mListeners) {
            listener.onSpringUpdate(this);
        }
        if (atRest) {
            mWasAtRest = true;
            for (SpringListener listener : mListeners) {
                listener.onSpringAtRest(this);
            }
        }
    }
}
