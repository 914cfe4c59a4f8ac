/*
 * Static launchers that copy contact fields into intent extras and open the matching contact page.
 * The logged-in user's own id opens the "mine" page, a ContactBean opens the dealer or commissar
 * page, and a SellerBean opens the seller page. Each launcher uses the userId, userName and
 * userAvatar keys that ContactsInfoActivity reads in initData.
 */
package com.sky.fire.module.crm.contact.info;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.SellerBean;
import com.sky.fire.global.Global;
import com.sky.fire.utils.ProjectUtil;
import com.sky.fire.utils.ToastUtil;

public class ContactInfoTransfer {

    /**
     * Name and avatar are passed as empty strings rather than left out, so the receiving page gets
     * non-null extras.
     */
    public static void start(Context context, String userId) {
        start(context, userId, "", "");
    }

    public static void saleStartInfo(Context context, ContactBean data) {
        Intent intent = new Intent(context, DealerContactInfoActivity.class);
        intent.putExtra("userId", data.userId);
        intent.putExtra("userName", data.username);
        intent.putExtra("userAvatar", data.imgUrl);
        intent.putExtra("abbreviationName", ProjectUtil.getLevelName(data.epithetId));
        context.startActivity(intent);
    }
    public static void commissarStartInfo(Context context, ContactBean data) {
        Intent intent = new Intent(context, CommissarContactInfoActivity.class);
        intent.putExtra("userId", data.userId);
        intent.putExtra("userName", data.username);
        intent.putExtra("userAvatar", data.imgUrl);
        // The bean keeps isRed as an int; only 1 becomes true and any other value becomes false.
        intent.putExtra("isRed", data.isRed == 1);
        intent.putExtra("abbreviationName", ProjectUtil.getLevelName(data.epithetId));
        context.startActivity(intent);
    }
    public static void start(Context context, String userId, String userName, String userAvatar) {
        Intent intent;
        // Only an exact match with Global.USERID opens MineContactInfoActivity; any other id,
        // including an empty one, opens DealerContactInfoActivity.
        if (Global.USERID.equals(userId)) {
            intent = new Intent(context, MineContactInfoActivity.class);
        } else {
            intent = new Intent(context, DealerContactInfoActivity.class);
        }
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userAvatar", userAvatar);
        context.startActivity(intent);
    }

    public static void startSellerActivity(Context context, SellerBean item) {

        // A seller with no id counts as unregistered, so a toast is shown and no page is opened.
        if (TextUtils.isEmpty(item.sellerid)) {
            ToastUtil.show(R.string.str_seller_not_registered, 1500);
            return;
        }

        Intent intent = new Intent(context, SallerContactInfoActivity.class);
        intent.putExtra("userId", item.sellerid);
        intent.putExtra("userName", item.sellnick);
        intent.putExtra("userAvatar", item.sellImgUrl);
        // Unlike the other launchers, the seller page also gets the chat account id and the role.
        intent.putExtra("accid", item.sellAccid);
        intent.putExtra("role", item.role);
        context.startActivity(intent);
    }
}
