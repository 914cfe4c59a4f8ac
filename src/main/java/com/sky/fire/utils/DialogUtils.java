/*
 * Shows AlertDialogs on the given context: one form has a resource message with confirm and cancel
 * buttons, the other has a text message with one labelled button.
 */
package com.sky.fire.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.sky.fire.R;

/**
 * Message dialogs. A null listener just closes the dialog.
 */
public class DialogUtils {

    /**
     * Message with confirm and cancel buttons.
     */
    public static void alterDialog(Context context, int messageRes, DialogInterface.OnClickListener confirm,
                                   DialogInterface.OnClickListener cancel) {
        // The labels come from the app's common ok and cancel strings; show() builds and displays
        // the dialog at once, so context must be able to host a window, such as a live Activity.
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(R.string.common_dialog_ok, confirm)
                .setNegativeButton(R.string.common_dialog_cancel, cancel)
                .show();
    }

    /**
     * Message with one button.
     */
    public static void alterOneDialog(Context context, String message, int buttonRes, DialogInterface.OnClickListener listener) {
        // Only a positive button is set, so this dialog offers a single choice.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonRes, listener)
                .show();
    }
}
