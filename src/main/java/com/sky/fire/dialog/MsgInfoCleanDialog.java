/*
 * Bottom confirmation sheet with clean and cancel buttons. Clean finishes the activity that
 * BaiEActivityManager reports as last, then runs the supplied listener; either button closes the
 * dialog.
 */
package com.sky.fire.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.sky.fire.R;
import com.sky.fire.utils.BaiEActivityManager;

public class MsgInfoCleanDialog extends BaseCustomDialog implements View.OnClickListener {

    View.OnClickListener cleanClick;

    public MsgInfoCleanDialog(Context context,View.OnClickListener cleanClick_) {
        super(context);
        // cleanClick is assigned after super returns, which works because it is only read when a
        // button is clicked.
        this.cleanClick = cleanClick_;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_clean:
                // The activity is finished before cleanClick runs.
                BaiEActivityManager.getInstance().getLastActivity().finish();
                cleanClick.onClick(v);
                break;
        }
        cancel();
    }

    @Override
    public View getView(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_msg_info_clean, null);
        dialogView.findViewById(R.id.tv_clean).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return dialogView;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogBottomAnimation;
    }

}
