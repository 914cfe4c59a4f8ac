/*
 * Builds a dialog that lists string items as tappable rows under an optional title and reports the
 * tapped row's index to a listener. The gravity passed to the constructor sets both look and
 * placement. Gravity.CENTER gives the default dialog style, a background drawable and a fixed
 * width from a dimension resource. Any other value gives the popup style, a white background and
 * full width, and onCreate applies that size and gravity to the window. Callers set the listener
 * and the items, then show the dialog; a row tap or the close button cancels it.
 */
package com.qiyukf.unicorn.widget.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.qiyukf.unicorn.R;

public final class a extends Dialog implements View.OnClickListener {

    private View titleLayout;
    private TextView titleView;
    private LinearLayout itemContainer;
    private View closeButton;
    /**
     * Kept because onCreate needs it again to size and place the window after the constructor has
     * chosen the style.
     */
    private int gravity;
    private g.a listener;

    public a(@NonNull Context context, int gravity) {
        super(context, gravity == Gravity.CENTER ? R.style.ysf_dialog_default_style : R.style
            .ysf_popup_dialog_style);
        this.gravity = gravity;
        View view = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_category, null);
        if (gravity == Gravity.CENTER) {
            view.setBackgroundResource(R.drawable.ysf_dialog_bg);
        } else {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ysf_white));
        }
        this.titleLayout = view.findViewById(R.id.ysf_dialog_category_title_layout);
        this.closeButton = view.findViewById(R.id.ysf_dialog_category_close);
        this.titleView = (TextView) view.findViewById(R.id.ysf_dialog_category_title);
        this.itemContainer = (LinearLayout) view.findViewById(R.id.ysf_dialog_category_item_container);

        this.closeButton.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only null hides the title row; an empty string leaves the row visible with no text.
        this.titleLayout.setVisibility(title == null ? View.GONE : View.VISIBLE);
        this.titleView.setText(title);
    }

    public final void a(g.a listener) {
        this.listener = listener;
    }

    public final void a(String[] items) {
        // Clearing first lets a second call replace the list instead of appending to it; an empty
        // array leaves the container empty.
        this.itemContainer.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_category_item,
                this.itemContainer, false);
            TextView itemNameView = (TextView) itemView.findViewById(R.id
                .ysf_dialog_category_item_name);
            View dividerView = itemView.findViewById(R.id.ysf_dialog_category_item_divider);

            itemNameView.setText(items[i]);
            // Only the last row hides its divider, so three items show dividers under rows 0 and 1
            // only.
            dividerView.setVisibility(i == items.length - 1 ? View.GONE : View.VISIBLE);

            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled before the listener runs, so a null listener still
                    // closes it and the listener gets the index into items.
                    cancel();

                    if (listener != null) {
                        listener.a(position);
                    }
                }
            });

            this.itemContainer.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = gravity == Gravity.CENTER ? getContext().getResources().getDimensionPixelSize(R.dimen
            .ysf_dialog_width) : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        getWindow().setAttributes(params);
    }

}
