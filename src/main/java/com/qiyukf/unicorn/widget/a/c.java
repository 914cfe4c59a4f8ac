/*
 * Puts a left and a right button into the base dialog's content area, replacing whatever that area
 * held, and reports which one was pressed to the listener stored by the base class.
 */
package com.qiyukf.unicorn.widget.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.qiyukf.unicorn.R;

final class c extends b<c>
    implements View.OnClickListener {

    private Button leftButton;
    private Button rightButton;

    public c(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_content_double_btn, null);
        this.leftButton = (Button) view.findViewById(R.id.ysf_dialog_btn_left);
        this.rightButton = (Button) view.findViewById(R.id.ysf_dialog_btn_right);

        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);

        this.b.a.removeAllViews();
        this.b.a.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
            .WRAP_CONTENT);
    }

    /**
     * Null or empty text leaves a button's layout text unchanged, so either label can be set
     * alone.
     */
    public final c a(CharSequence leftText, CharSequence rightText) {
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        return this;
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes before the listener runs; only the two buttons are registered, so the
        // left one reports 0 and any other view, the right one, reports 1.
        b.cancel();
        if (c != null) {
            c.a(v == leftButton ? 0 : 1);
        }
    }
}
