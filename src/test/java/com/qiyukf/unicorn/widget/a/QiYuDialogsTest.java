/*
 * Drives three dialog classes under Robolectric inside a bare Activity: a picker built from a
 * string array, a text-input dialog with submit and close buttons, and the confirm dialog that the
 * input dialog raises after an edit. Each test shows a dialog and clicks its views by resource id.
 * Every listener value goes into the shared calls list, which the assertions compare in order.
 * JUnit builds a new instance for each test, so calls starts empty and setUp gives each test its
 * own Activity.
 */
package com.qiyukf.unicorn.widget.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qiyukf.unicorn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The project's QiYu dialogs (category list, two-button confirm, evaluation input). */
@RunWith(RobolectricTestRunner.class)
public class QiYuDialogsTest {
    private Activity activity;
    /**
     * Log shared by every listener registered in a test: row positions arrive as Integer and the
     * input dialog's events as String, so it holds Object.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the activity has a live window that the
        // dialogs can attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void categoryDialogReportsTheClickedRow() {
        a dialog = new a(activity, Gravity.CENTER);
        // The array is set twice, and three rows are asserted below rather than four, so the
        // second array replaces the first instead of adding to it.
        dialog.a(new String[]{"old"});
        dialog.a(new String[]{"售前", "售后", "投诉"});
        // The listener logs the clicked row's index; with three items that is 0 to 2.
        dialog.a(position -> calls.add(position));
        dialog.setTitle("选择分组");
        dialog.show();

        LinearLayout rows = dialog.findViewById(R.id.ysf_dialog_category_item_container);
        assertEquals(3, rows.getChildCount());
        // Only the last row hides its divider: row 1 of 3 keeps it VISIBLE, and row 2, the last,
        // has it GONE.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.ysf_dialog_category_item_divider).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.ysf_dialog_category_item_divider).getVisibility());

        // Clicking the middle row must report index 1 and dismiss the dialog in the same step.
        rows.getChildAt(1).performClick();
        assertEquals(List.of(1), calls);
        assertFalse(dialog.isShowing());

        // A null title hides the whole title bar. This is checked before the dialog is shown
        // again.
        dialog.setTitle(null);
        assertEquals(View.GONE, dialog.findViewById(R.id.ysf_dialog_category_title_layout).getVisibility());
        dialog.show();
        // The close button dismisses without calling the listener, so the log still holds only the
        // single 1.
        dialog.findViewById(R.id.ysf_dialog_category_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());
    }

    /**
     * Shows an input dialog with the given starting content and a hint. The no-argument callback
     * logs "discard", and the String callback logs the text it receives.
     */
    private d evaluation(String content) {
        d dialog = new d(activity).a(new d.a() {
            @Override
            public void a() {
                calls.add("discard");
            }

            @Override
            public void a(String input) {
                calls.add(input);
            }
        }).a(content, "hint");
        dialog.show();
        return dialog;
    }

    @Test
    public void evaluationSubmitsTrimmedTextOnlyWhenThereIsSome() {
        d dialog = evaluation(null);
        EditText edit = dialog.findViewById(R.id.ysf_dialog_input_edit);
        Button submit = dialog.findViewById(R.id.ysf_dialog_input_submit);
        // Text that is only spaces leaves submit disabled. Text with surrounding spaces enables
        // it, and the callback gets it trimmed.
        edit.setText("   ");
        assertFalse(submit.isEnabled());
        edit.setText("  很好 ");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(List.of("很好"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingAfterAnEditAsksFirst() {
        // With the content unchanged, close discards at once without asking first.
        d unchanged = evaluation("好");
        unchanged.findViewById(R.id.ysf_dialog_input_close).performClick();
        assertEquals(List.of("discard"), calls);

        d edited = evaluation("好");
        ((EditText) edited.findViewById(R.id.ysf_dialog_input_edit)).setText("好多了");
        // After an edit, close hides the input dialog and shows a separate confirm dialog, which
        // is why the latest dialog is asserted not to be the same object.
        edited.findViewById(R.id.ysf_dialog_input_close).performClick();
        assertFalse(edited.isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotSame(edited, ask);
        // The right button goes back to editing: the confirm dialog closes, the input dialog shows
        // again and the edited text is kept.
        ask.findViewById(R.id.ysf_dialog_btn_right).performClick();
        assertFalse(ask.isShowing());
        assertTrue(edited.isShowing());
        assertEquals("好多了", ((EditText) edited.findViewById(R.id.ysf_dialog_input_edit)).getText().toString());

        edited.findViewById(R.id.ysf_dialog_input_close).performClick();
        // The left button confirms, so a second "discard" reaches the log.
        ShadowDialog.getLatestDialog().findViewById(R.id.ysf_dialog_btn_left).performClick();
        assertEquals(List.of("discard", "discard"), calls);
    }
}
