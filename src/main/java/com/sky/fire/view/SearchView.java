/*
 * A search box whose placeholder view hides while the field is focused and empty.
 * SearchView_ViewBinding binds include_search and sends clicks on both the field and the search
 * view to onClick. Clicks and focus changes both end in setSearchEditStatus, which also shows or
 * hides the soft keyboard.
 */
package com.sky.fire.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.sky.fire.R;

public class SearchView extends FrameLayout {

    EditText etSearch;
    View search;

    private InputMethodManager imm;

    public SearchView(@NonNull Context context) {
        this(context, null);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.include_search, null);
        ButterKnife.bind(this, inflate);
        addView(inflate);
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setSearchEditStatus(hasFocus);
            }
        });

    }


    /**
     * @param hasFocus view焦点
     */
    public void setSearchEditStatus(boolean hasFocus) {
        // Only an empty field toggles the search view; when text is present its visibility stays
        // as it was.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            search.setVisibility(hasFocus ? GONE : VISIBLE);
        }
        // Focusability must be on before requestFocus, which fails on a view that can't take
        // focus. Turning it off on blur drops focus.
        etSearch.setFocusable(hasFocus);
        etSearch.setFocusableInTouchMode(hasFocus);
        // Fetched on first use, then reused.
        if (imm == null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (hasFocus) {
            etSearch.requestFocus();
            imm.showSoftInput(etSearch, 0);
        } else {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    public EditText getSearchEdit() {
        return etSearch;
    }

    /**
     * Both bound views call this, so a tap focuses the field and opens the keyboard.
     */
    public void onClick(View v) {
        setSearchEditStatus(true);
    }
}
