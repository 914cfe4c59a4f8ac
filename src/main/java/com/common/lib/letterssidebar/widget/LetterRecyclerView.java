package com.common.lib.letterssidebar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list for the letter side bar; it sets its own LinearLayoutManager.
 */
public class LetterRecyclerView extends RecyclerView {

    public LetterRecyclerView(Context context) {
        this(context, null);
    }

    public LetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
