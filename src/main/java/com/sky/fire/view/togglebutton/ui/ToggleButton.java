/*
 * Draws an on/off switch whose track colour and knob position both follow one spring's value, 0
 * for off and 1 for on. A click flips toggleOn, moves the spring's end value so the knob slides
 * over, and calls the OnToggleChanged listener. setToggleOn and setToggleOff instead put the
 * spring at rest on 0 or 1, so the switch jumps there and the listener is not called. Every spring
 * update invalidates the view, and onDraw repaints from the spring's current value.
 */
package com.sky.fire.view.togglebutton.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sky.fire.view.togglebutton.rebound.Spring;
import com.sky.fire.view.togglebutton.rebound.SpringListener;
import com.sky.fire.view.togglebutton.rebound.SpringSystem;
import com.sky.fire.view.togglebutton.rebound.SpringUtil;

/**
 * On/off switch: a rounded track whose knob slides on a spring. A click toggles it and tells the
 * OnToggleChanged listener; setToggleOn/setToggleOff only set the state.
 */
public class ToggleButton extends View {

    private static final int ON_COLOR = Color.parseColor("#4EBB7F");
    private static final int OFF_COLOR = Color.parseColor("#DADADA");
    private static final int SPOT_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Spring spring;
    private boolean toggleOn;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each switch gets its own spring system, so its looper runs only while this switch's knob
        // is moving.
        spring = SpringSystem.create().createSpring();
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                invalidate();
            }

            @Override
            public void onSpringActivate(Spring spring) {
            }

            @Override
            public void onSpringAtRest(Spring spring) {
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                // setEndValue activates the spring, and the looper then advances it frame by
                // frame, calling onSpringUpdate each time.
                spring.setEndValue(toggleOn ? 1 : 0);
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    public void setToggleOn() {
        toggleOn = true;
        spring.setCurrentValue(1);
    }

    public void setToggleOff() {
        toggleOn = false;
        spring.setCurrentValue(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, so the track's ends are semicircles the size of
        // the knob.
        float width = getWidth(), height = getHeight(), radius = height / 2;
        double value = spring.getCurrentValue();
        paint.setColor(blend(OFF_COLOR, ON_COLOR, value));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(SPOT_COLOR);
        // The knob centre runs from radius at value 0 to width - radius at value 1, which keeps
        // the circle inside the rounded ends; for a 100 by 40 view that is x 20 off and x 80 on.
        float spotX = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, radius, width - radius);
        // radius - 2 leaves a 2-pixel rim of track colour around the knob.
        canvas.drawCircle(spotX, radius, radius - 2, paint);
    }

    private static int blend(int from, int to, double value) {
        return Color.rgb(channel(Color.red(from), Color.red(to), value),
                channel(Color.green(from), Color.green(to), value),
                channel(Color.blue(from), Color.blue(to), value));
    }

    private static int channel(int from, int to, double value) {
        // The value is clamped to 0..1 first: with tension 230.2 and friction 22 the spring is
        // underdamped and overshoots its end value, which would push a channel past from..to and
        // out of 0..255.
        return (int) SpringUtil.mapValueFromRangeToRange(Math.max(0, Math.min(1, value)), 0, 1, from, to);
    }
}
