/*
 * Holds a shared base dialog with a content area, a title and a message, and lets subclasses chain
 * setters that return their own type through the self-typed parameter T. Subclasses put their own
 * views into the content area and use the stored listener for their buttons, and a() shows the
 * dialog.
 */
package com.qiyukf.unicorn.widget.a;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qiyukf.unicorn.R;

abstract class b<T extends b> {

    protected Context a;
    /**
     * Inside this class the type a resolves to the nested dialog below, not to the category dialog
     * of the same package.
     */
    protected a b;
    protected g.a c;

    public b(Context context) {
        this.a = context;
        this.b = new a(context);
    }

    public final T a(g.a listener) {
        this.c = listener;
        // The unchecked cast holds only when a subclass passes itself as T, as c does with b<c>.
        return (T) this;
    }

    public final T a(CharSequence title) {
        // Null or empty text hides the title view; b() applies the same rule to the message.
        this.b.b.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        this.b.b.setText(title);
        return (T) this;
    }

    public final T b(CharSequence message) {
        this.b.c.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        this.b.c.setText(message);
        return (T) this;
    }

    public final T a(boolean cancelable) {
        this.b.setCancelable(cancelable);
        return (T) this;
    }

    public void a() {
        this.b.show();
    }

    protected static final class a extends Dialog {

        ViewGroup a;
        TextView b;
        TextView c;

        public a(@NonNull Context context) {
            super(context, R.style.ysf_dialog_default_style);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_base, null);
            this.a = (ViewGroup) view.findViewById(R.id.ysf_dialog_content);
            this.b = (TextView) view.findViewById(R.id.ysf_tv_dialog_title);
            this.c = (TextView) view.findViewById(R.id.ysf_tv_dialog_message);
            setContentView(view);
        }

    }
}
