/*
 * Draws a circular progress ring: a sweep-gradient arc runs clockwise from twelve o'clock for the
 * completed share, and a plain background-colored arc covers the rest. Progress is a percent value
 * from 0 to 100, turned into degrees by multiplying by 3.6. All geometry comes from circleWidth,
 * which sets the center, and roundWidth, which sets the stroke width and so the radius.
 */
package com.sky.fire.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AudioProcess extends View {

    private int roundBackgroundColor;
    private float roundWidth;
    /**
     * The constructor replaces both of these entries before the gradient is built.
     */
    private int[]colors = {0xFFFF4639, 0xFFCDD513}; //渐变色色值
    private Paint paint;

    private int radius;
    private int circleCenter;
    private SweepGradient sweepGradient;
    private RectF oval;
    private int circleWidth;


    public AudioProcess(Context context) {
        this(context,null);
    }

    public AudioProcess(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AudioProcess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Instance initializers run before this body, so the field's 0 is replaced and a new ring
        // starts half full.
        progress=50;
        circleWidth=getDpValue(50);//控件的总长度
        roundBackgroundColor=Color.parseColor("#FCD26F");
        roundWidth=getDpValue(3);
        colors[0]=Color.parseColor("#F68E07");
        colors[1]=Color.parseColor("#EA5503");
        initView();
    }

    public int getCircleWidth() {
        return circleWidth;
    }

    public void setRoundBackgroundColor(int roundBackgroundColor) {
        this.roundBackgroundColor = roundBackgroundColor;
        paint.setColor(roundBackgroundColor);
        invalidate();
    }

    public void setColors(int[] colors) {
        if (colors.length<2)throw new IllegalArgumentException("colors length < 2");
        this.colors = colors;
        sweepGradientInit();
        invalidate();
    }

    /**
     * Converts dp to pixels for the current display, truncating toward zero.
     */
    private int getDpValue(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Clamps the stroke to half the width and shrinks the radius by half a stroke so the ring
     * stays inside the box; e.g. circleWidth 150 and stroke 9 give center 75, radius (int)70.5 =
     * 70 and an oval from 5 to 145.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        if (roundWidth>circleCenter){
            this.roundWidth= circleCenter;
        }
        radius= (int) (circleCenter-this.roundWidth/2);
        oval.left = circleCenter - radius;
        oval.right = circleCenter + radius;
        oval.bottom = circleCenter + radius;
        oval.top = circleCenter - radius;
        paint.setStrokeWidth(this.roundWidth);
        invalidate();
    }

    /**
     * Recomputes the center and the oval through setRoundWidth, which also invalidates, then
     * rebuilds the gradient about the new center the same way sweepGradientInit does.
     */
    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
        circleCenter=circleWidth/2;
        if (roundWidth>circleCenter){
            this.roundWidth= circleCenter;
        }
        setRoundWidth(roundWidth);
        sweepGradient = new SweepGradient(this.circleWidth/2, this.circleWidth/2, colors, null);
        //设置颜色渐变起始角度
        Matrix matrix = new Matrix();
        matrix.setRotate(-90,this.circleWidth/2,this.circleWidth/2);
        sweepGradient.setLocalMatrix(matrix);
    }

    /**
     * Rotating by -90 degrees about the center lines up the gradient's start with the arcs' start
     * at twelve o'clock.
     */
    public void sweepGradientInit(){
        sweepGradient = new SweepGradient(circleWidth/2, circleWidth/2, colors, null);
        //设置颜色渐变起始角度
        Matrix matrix = new Matrix();
        matrix.setRotate(-90,circleWidth/2,circleWidth/2);
        sweepGradient.setLocalMatrix(matrix);
    }

    /**
     * Must run after circleWidth, roundWidth and colors are set, because the paint, the gradient
     * and the oval are all built from them.
     */
    public void initView() {
        circleCenter=circleWidth/2;
        radius= (int) (circleCenter-roundWidth/2);
        sweepGradientInit();
        paint = new Paint();
        paint.setColor(roundBackgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        oval = new RectF(circleCenter - radius, circleCenter - radius, circleCenter + radius, circleCenter + radius);
    }

    private float progress=0;
    /**
     * The second arc sweeps backward from the same start, so the two arcs meet at twelve o'clock
     * and together cover 360 degrees. The color is set again because the shader has just been
     * cleared.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //先画渐变圆弧
        paint.setShader(sweepGradient);
        canvas.drawArc(oval, -90, (float) (progress * 3.6), false, paint);
        //再画未走过的背景弧线
        paint.setShader(null);
        paint.setColor(roundBackgroundColor);
        canvas.drawArc(oval, -90, (float) (-(100-progress) * 3.6), false, paint);
    }

    /**
     * Uses postInvalidate so callers off the UI thread can update the ring; the value is not range
     * checked.
     */
    public synchronized void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
