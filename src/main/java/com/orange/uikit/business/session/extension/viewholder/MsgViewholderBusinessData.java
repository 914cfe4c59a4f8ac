/*
 * Displays a business-data message as three text fields taken from a BusinessAttachment. A "more"
 * link posts an EventRN on EventBus carrying the other party's user id. inflateContentView looks
 * up the views once, then bindContentView fills them for each bound message.
 */
package com.orange.uikit.business.session.extension.viewholder;

import android.view.View;
import android.widget.TextView;

import com.orange.R$id;
import com.orange.R$layout;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.extension.attachment.BusinessAttachment;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.orange.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务数据消息
 */
public class MsgViewholderBusinessData extends MsgViewHolderBase {

    TextView tvGoods;
    TextView tvDistribution;
    TextView tvPin;
    TextView tvMore;
    String contactUserId; // IM对方的userId
    BusinessAttachment businessAttachment;

    public MsgViewholderBusinessData(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R$layout.layout_im_business_data;
    }

    @Override
    protected void inflateContentView() {
        tvGoods = view.findViewById(R$id.tv_goods);
        tvDistribution = view.findViewById(R$id.tv_distribution);
        tvPin = view.findViewById(R$id.tv_pin);
        tvMore = view.findViewById(R$id.tv_more);
    }

    @Override
    protected void bindContentView() {

        // Any other attachment type fails this cast with ClassCastException. contactUserId is kept
        // in a field and read only when the link is clicked, so the id sent is the one from the
        // message bound last.
        businessAttachment = (BusinessAttachment) message.getAttachment();
        contactUserId = businessAttachment.getContactUserId();
        tvGoods.setText(businessAttachment.getGoods());
        tvDistribution.setText(businessAttachment.getDistribution());
        tvPin.setText(businessAttachment.getPin());
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries code 90203 with a single "userId" entry; the listener is
                // replaced on every bind.
                HashMap<String, String> rnParams = new HashMap<>();
                rnParams.put("userId", contactUserId);
                EventRN eventRN = new EventRN(90203, rnParams);
                EventBus.getDefault().post(eventRN);
            }
        });
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * Both background methods return 0 instead of a drawable id, as MsgViewholderStockout returns;
     * how 0 is handled is up to MsgViewHolderBase.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
