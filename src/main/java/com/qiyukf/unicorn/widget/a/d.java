/*
 * Shows a text input dialog with close and submit buttons that back and outside taps cannot
 * dismiss. The outcome goes to an a listener: the trimmed text on submit, or a no-argument call
 * when editing is given up. a(String, String) sets the starting text that the close button
 * compares the input against. The text watcher keeps submit enabled only while the trimmed input
 * is non-empty.
 */
package com.qiyukf.unicorn.widget.a;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qiyukf.unicorn.R;

public final class d extends Dialog implements View.OnClickListener {

    private EditText inputEdit;
    private View closeButton;
    private Button submitButton;
    private a listener;

    private String originalText;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes whitespace count as empty, so typing three spaces leaves submit
            // disabled.
            submitButton.setEnabled(inputText().length() > 0);
        }
    };

    public d(Context context) {
        super(context, R.style.ysf_dialog_default_style);

        View view = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_input_evaluation, new LinearLayout
            (context), false);
        setContentView(view);
        // Back and outside taps do not close the dialog, so only the two buttons end it.
        setCancelable(false);
        closeButton = view.findViewById(R.id.ysf_dialog_input_close);
        inputEdit = (EditText) view.findViewById(R.id.ysf_dialog_input_edit);
        submitButton = (Button) view.findViewById(R.id.ysf_dialog_input_submit);

        if (com.qiyukf.unicorn.j.a.a().d()) {
            this.submitButton.setBackgroundDrawable(com.qiyukf.unicorn.j.b.a(
                com.qiyukf.unicorn.j.a.a().c().b()));
        }

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(textWatcher);
    }

    private String inputText() {
        return inputEdit.getText().toString().trim();
    }

    public final d a(a listener) {
        this.listener = listener;
        return this;
    }

    public final d a(String content, String hint) {
        // Null becomes an empty string so the close check has a value to compare. setText also
        // fires the watcher, which sets submit's enabled state for the new text.
        originalText = content == null ? "" : content;
        inputEdit.setText(originalText);
        inputEdit.setHint(hint);
        // Puts the cursor after the last character of the starting text.
        inputEdit.setSelection(inputEdit.length());
        return this;
    }

    @Override
    public void cancel() {
        com.qiyukf.unicorn.k.g.b(inputEdit);
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            cancel();
            // Compares the trimmed input with the untrimmed original, so starting content " a "
            // left untouched still counts as changed. If a(String, String) was never called, the
            // original is null, equals is false and the prompt always shows.
            if (!inputText().equals(originalText)) {
                g
                    .a(getContext(), "确定放弃编辑吗？", false, new g.a() {
                        @Override
                        public void a(int position) {
                            // Choice 0 reports giving up; choice 1 reopens this same dialog, whose
                            // edit field still holds the typed text.
                            if (position == 0 && listener != null) {
                                listener.a();
                            }
                            if (position == 1) {
                                show();
                            }
                        }
                    });
            } else {
                if (listener != null) {
                    listener.a();
                }
            }
        } else if (v == submitButton) {
            // Without a listener a submit click does nothing and the dialog stays open.
            if (listener != null) {
                listener.a(inputText());
                cancel();
            }
        }
    }

    public interface a {
        public void a();

        public void a(String input);
    }

}
