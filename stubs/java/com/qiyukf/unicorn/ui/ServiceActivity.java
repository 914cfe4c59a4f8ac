/*
 * Stand-in for the QiYu SDK's customer-service screen (the SDK is not served and its server can't
 * be had): shows the consult source and its product card, loads the product picture through the
 * image loader given at init, and offers evaluation, leaving the queue and ending the session
 * through the project's dialogs in com.qiyukf.unicorn.widget.a.
 */
package com.qiyukf.unicorn.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.widget.a.a;
import com.qiyukf.unicorn.widget.a.d;
import com.qiyukf.unicorn.widget.a.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the QiYu SDK's service screen, which opens a chat with customer service, this screen only
 * lists the consult source read from the shared state that Unicorn.openServiceActivity fills, so
 * that call has to come first. Confirming leaving the queue or ending the session in the menu just
 * finishes the activity, and an evaluation is only written into a text line on the screen, with
 * nothing sent anywhere.
 */
public class ServiceActivity extends Activity {
    private LinearLayout root;
    private TextView evaluation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        setContentView(root);
        text(title).setTextSize(20);

        final ConsultSource source = com.qiyukf.unicorn.j.a.a().source;
        if (source != null) {
            text("来源：" + source.title + "\n" + source.uri + (TextUtils.isEmpty(source.custom) ? "" : "\n" + source.custom));
            text("分组 " + source.groupId + " · 客服 " + source.staffId + " · 机器人 " + source.robotId
                    + (source.robotFirst ? "（优先）" : "") + " · 问答 " + source.faqGroupId + " · VIP " + source.vipLevel);
            ProductDetail product = source.productDetail;
            if (product != null && product.show == 1) {
                text(product.title + "\n" + product.desc + "\n" + product.url
                        + (TextUtils.isEmpty(product.note) ? "" : "\n" + product.note));
                loadPicture(product.picture);
            }
        }
        evaluation = text("");

        Button more = new Button(this);
        more.setText("更多");
        more.setOnClickListener(v -> showMenu(source));
        root.addView(more);
    }

    private TextView text(String value) {
        TextView view = new TextView(this);
        view.setText(value);
        root.addView(view);
        return view;
    }

    private void loadPicture(String uri) {
        UnicornImageLoader loader = com.qiyukf.unicorn.j.a.a().imageLoader;
        if (loader == null || TextUtils.isEmpty(uri)) {
            return;
        }
        final ImageView picture = new ImageView(this);
        root.addView(picture, new LinearLayout.LayoutParams(240, 240));
        loader.loadImage(uri, 240, 240, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                picture.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Throwable cause) {
                picture.setBackgroundColor(0xFFCCCCCC);
            }
        });
    }

    private void showMenu(ConsultSource source) {
        final List<String> items = new ArrayList<>();
        items.add("评价");
        if (source != null && source.sessionLifeCycleOptions != null) {
            if (source.sessionLifeCycleOptions.canQuitQueue()) {
                items.add("退出排队");
            }
            if (source.sessionLifeCycleOptions.canCloseSession()) {
                items.add("结束会话");
            }
        }
        a menu = new a(this, Gravity.BOTTOM);
        menu.setTitle("更多");
        menu.a(items.toArray(new String[0]));
        menu.a(position -> {
            if (position == 0) {
                evaluate();
            } else {
                g.a(this, "确定" + items.get(position) + "吗？", true, confirm -> {
                    if (confirm == 0) {
                        finish();
                    }
                });
            }
        });
        menu.show();
    }

    private void evaluate() {
        new d(this).a(new d.a() {
            @Override
            public void a() {
            }

            @Override
            public void a(String input) {
                evaluation.setText("评价：" + input);
            }
        }).a(evaluation.getText().toString().replaceFirst("^评价：", ""), "说说您的感受").show();
    }
}
