/*
 * Displays a card message: a title, an optional subtitle and a vertical list of options from a
 * DisplayCardAttachment, with the card's size set in code. inflateContentView builds the
 * RecyclerView and its OptionAdapter once per holder. bindContentView then feeds each message's
 * options to that adapter and resizes lyRoot to fit them.
 */
package com.orange.uikit.business.session.extension.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.R$id;
import com.orange.R$layout;
import com.orange.uikit.business.bean.CardBean;
import com.orange.uikit.business.session.adapter.OptionAdapter;
import com.orange.uikit.business.session.extension.attachment.DisplayCardAttachment;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.orange.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.orange.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片消息
 */
public class MsgViewholderCard extends MsgViewHolderBase {

    LinearLayout lyRoot;
    TextView tvTitle;
    TextView tvSubTitle;
    RecyclerView recyclerView;

    OptionAdapter optionAdapter;
    List<CardBean.Option> options;
    DisplayCardAttachment displayAttachment;

    public MsgViewholderCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R$layout.layout_im_order_query;
    }

    @Override
    protected void inflateContentView() {
        lyRoot = view.findViewById(R$id.ly_root);
        tvTitle = view.findViewById(R$id.tv_title);
        tvSubTitle = view.findViewById(R$id.tv_subtitle);
        recyclerView = view.findViewById(R$id.recycler_view);

        // The adapter starts on an empty list, and the real options arrive through setData on each
        // bind. Reassigning the options field later does not reach the adapter.
        options = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        optionAdapter = new OptionAdapter(context, options);
        recyclerView.setAdapter(optionAdapter);
    }

    @Override
    protected void bindContentView() {
        displayAttachment = (DisplayCardAttachment) message.getAttachment();
        options = displayAttachment.getOptionList();

        tvTitle.setText(displayAttachment.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so the subtitle is hidden in both cases and
        // the height below leaves its 30dp out.
        tvSubTitle.setVisibility(!TextUtils.isEmpty(displayAttachment.getSubTitle()) ? View.VISIBLE : View.GONE);
        tvSubTitle.setText(displayAttachment.getSubTitle());
        optionAdapter.setData(displayAttachment.getOptionList());

        // 卡片高度：固定部分 + 每个选项30dp，有副标题时再加30dp
        int height = 46 + 30 + displayAttachment.getOptionList().size() * 30;
        if (!TextUtils.isEmpty(displayAttachment.getSubTitle())) {
            height += 30;
        }

        // Width is the display width less 15dp on each side, and height is converted from dp. For
        // example, 3 options with a subtitle give 46 + 30 + 90 + 30 = 196dp.
        setLayoutParams(ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(15 * 2), ScreenUtil.dip2px(height), lyRoot);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
