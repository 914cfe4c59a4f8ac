/*
 * Draws 27 labels in equal-height cells down the view and turns touches into letter indexes.
 * onTouchEvent maps the finger's Y to a cell, stores it in touched, updates the dialog TextView
 * and calls the listener, then invalidates so onDraw recolours the touched letter. Lifting or
 * cancelling resets touched to -1. The dialog and listener stay null until setLetterTouchListener
 * is called, so until then touches only redraw.
 */
package com.common.lib.letterssidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.lib.letterssidebar.adapter.BaseSortRecyclerViewAdapter;
import com.common.lib.letterssidebar.interf.OnLetterTouchListener;
import com.common.lib.letterssidebar.widget.LetterRecyclerView;

/**
 * Vertical A-Z and # bar beside a letter list. Touching a letter shows it in the dialog view and
 * reports it to the listener; lifting the finger hides the dialog.
 */
public class LetterSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView dialog;
    private OnLetterTouchListener listener;
    /**
     * Index of the highlighted letter, -1 when no finger is down.
     */
    private int touched = -1;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterTouchListener(LetterRecyclerView recyclerView, BaseSortRecyclerViewAdapter adapter,
                                       TextView dialog, OnLetterTouchListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height; at 270 px a cell is 10 px.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.parseColor("#FF4081") : Color.parseColor("#666666"));
            // The baseline sits three quarters down the cell and Align.CENTER centres the text on
            // the middle x; for i = 2 in a 10 px cell that is y = 27.5.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Y as a fraction of the height, times 27; at height 270 a touch at y = 125 gives 12.5,
        // truncated to 12, which is the letter M.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            if (dialog != null) {
                dialog.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onActionUp();
            }
        } else if (index >= 0 && index < LETTERS.length && index != touched) {
            touched = index;
            if (dialog != null) {
                dialog.setText(LETTERS[index]);
                dialog.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onLetterTouch(LETTERS[index], index);
            }
        }
        invalidate();
        // Returning true keeps the later MOVE and UP events of the gesture coming to this view.
        return true;
    }
}
