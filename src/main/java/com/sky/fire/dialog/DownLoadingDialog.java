/*
 * Loading dialog without dimming; setData can change its message from any thread. Outside taps do
 * not close it, but the back key does.
 */
package com.sky.fire.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.sky.fire.R;

public class DownLoadingDialog extends BaseCustomDialog {
    public DownLoadingDialog(Context context) {
        super(context);
    }

    /**
     * The Handler binds to the looper of the thread that builds the dialog, so that thread must
     * have a looper; the field is set only after the super constructor has returned.
     */
    Handler handler = new Handler();

    public void setData(final String content){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getView set tvContent during the super constructor; posting keeps setText on the
                // handler's thread.
                tvContent.setText(content);
            }
        });
    }
    TextView tvContent;
    @Override
    public View getView(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_down_loading, null);
        tvContent =dialogView.findViewById(R.id.content);
        return dialogView;
    }

    @Override
    public boolean getDimAmount() {
        return false;
    }

    @Override
    public boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean setCancelable() {
        return true;
    }

}
