/*
 * A lazily created singleton that copies contact rows between ContactWorker and ContactBean
 * objects. Every read and write is scoped to Global.USERID. The read methods copy eleven columns
 * for each row. The two sync methods normalise each incoming bean, upsert it, record its userId,
 * and then call delNotInRange with the recorded ids. This removes the current user's stored
 * contacts that are absent from the batch, so the local table follows the latest list. The beans
 * passed in are modified in place and returned in a new list.
 */
package com.sky.fire.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.sky.fire.bean.ContactBean;
import com.sky.fire.database.ContactWorker;
import com.sky.fire.global.Global;
import com.sky.fire.utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactModel {
    private static ContactModel contactModel;

    /**
     * Created on the first call and shared afterwards.
     */
    public static ContactModel getInstance() {
        if (contactModel == null) {
            contactModel = new ContactModel();
        }
        return contactModel;
    }

    /**
     * Returns a bean with every field unset when the cursor is null or has no row. Only the first
     * matching row is read.
     */
    public ContactBean getContactFromUserId(Context context, String contactId) {
        ContactBean bean = new ContactBean();
        Cursor cursor = new ContactWorker(context).onSelectFromUserId(Global.USERID, contactId);
        if (cursor != null) {
            // With no matching row, the blank bean is returned.
            if (!cursor.moveToFirst()) {
                return bean;
            }
            bean.userId = cursor.getString(cursor.getColumnIndex(ContactWorker.USERID));
            bean.imgUrl = cursor.getString(cursor.getColumnIndex(ContactWorker.IMGURL));
            bean.realName = cursor.getString(cursor.getColumnIndex(ContactWorker.REALNAME));
            bean.phone = cursor.getString(cursor.getColumnIndex(ContactWorker.PHONE));
            bean.epithet = cursor.getString(cursor.getColumnIndex(ContactWorker.EPITHET));
            bean.wechat = cursor.getString(cursor.getColumnIndex(ContactWorker.WECHAT));
            bean.username = cursor.getString(cursor.getColumnIndex(ContactWorker.USERNAME));
            bean.userEpithetName = cursor.getString(cursor.getColumnIndex(ContactWorker.USEREPITHETNAME));
            bean.note = cursor.getString(cursor.getColumnIndex(ContactWorker.NOTE));
            bean.accid = cursor.getString(cursor.getColumnIndex(ContactWorker.ACCID));
            bean.token = cursor.getString(cursor.getColumnIndex(ContactWorker.TOKEN));
            cursor.close();
        }
        return bean;
    }

    public void insertContact(Context context, ContactBean data) {
        ContactWorker contactWorker = new ContactWorker(context);
        // The contact is stored under the current user as its owner.
        contactWorker.insertContact(data, Global.USERID);
    }

    public void updatePartData(Context context, ContactBean contact) {
        ContactWorker worker = new ContactWorker(context);
        worker.updateCustomerData(contact, Global.USERID);
    }

    /**
     * Builds one ContactBean for each of the current user's stored contacts. The list is empty
     * when the cursor is null or has no rows.
     */
    public List<ContactBean> getLocalData(Context context) {
        List<ContactBean> singleList = new ArrayList<>();

        ContactWorker contactWorker = new ContactWorker(context);

        Cursor cursor = contactWorker.onSelectCustomerList(Global.USERID);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                return singleList;
            }
            do {
                ContactBean bean = new ContactBean();
                bean.userId = cursor.getString(cursor.getColumnIndex(ContactWorker.USERID));
                bean.imgUrl = cursor.getString(cursor.getColumnIndex(ContactWorker.IMGURL));
                bean.realName = cursor.getString(cursor.getColumnIndex(ContactWorker.REALNAME));
                bean.phone = cursor.getString(cursor.getColumnIndex(ContactWorker.PHONE));
                bean.epithet = cursor.getString(cursor.getColumnIndex(ContactWorker.EPITHET));
                bean.wechat = cursor.getString(cursor.getColumnIndex(ContactWorker.WECHAT));
                bean.username = cursor.getString(cursor.getColumnIndex(ContactWorker.USERNAME));
                bean.userEpithetName = cursor.getString(cursor.getColumnIndex(ContactWorker.USEREPITHETNAME));
                bean.note = cursor.getString(cursor.getColumnIndex(ContactWorker.NOTE));
                bean.accid = cursor.getString(cursor.getColumnIndex(ContactWorker.ACCID));
                bean.token = cursor.getString(cursor.getColumnIndex(ContactWorker.TOKEN));
                singleList.add(bean);
            } while (cursor.moveToNext());
            cursor.close();
        }

        return singleList;
    }

    /**
     * For each bean, an empty username becomes "#", and a non-empty epithetId is converted to a
     * display epithet by ProjectUtil.getLevelName. For example, a bean with username "" and any
     * non-empty epithetId is saved with username "#" and that level name. The returned list holds
     * the same bean objects, in input order.
     */
    public List<ContactBean> savaDataList(Context context, List<ContactBean> contactBeans) {
        ContactWorker contactWorker = new ContactWorker(context);
        List<String> idList = new ArrayList<>();
        List<ContactBean> list = new ArrayList<>();
        for (ContactBean singleBean : contactBeans) {
            if (TextUtils.isEmpty(singleBean.username)) {
                singleBean.username = "#";
            }
            String epithetId = singleBean.epithetId;
            if (epithetId != null && !TextUtils.isEmpty(epithetId)) {
                singleBean.epithet = ProjectUtil.getLevelName(singleBean.epithetId);
            }

            contactWorker.updateOrInsertCustomerList(singleBean, Global.USERID);
            idList.add(singleBean.userId);
            list.add(singleBean);
        }
        // The cleanup runs only after every upsert, so the pruning uses the complete id list of
        // this batch.
        contactWorker.delNotInRange(idList, Global.USERID);
        return list;
    }

    /**
     * Does the same sync as savaDataList, except that the epithet is derived from abbreviationName
     * through ProjectUtil.epithetTranslation rather than from epithetId.
     */
    public List<ContactBean> savaBiDataList(Context context, List<ContactBean> contactBeans){
        ContactWorker contactWorker = new ContactWorker(context);
        List<String> idList = new ArrayList<>();
        List<ContactBean> list = new ArrayList<>();
        for (int i = 0; i < contactBeans.size(); i++) {
            ContactBean singleBean = contactBeans.get(i);
            if(TextUtils.isEmpty(singleBean.username)){
                singleBean.username = "#";
            }

            String abbreviationName = singleBean.abbreviationName;
            if(abbreviationName != null && !TextUtils.isEmpty(abbreviationName)){
                singleBean.epithet = ProjectUtil.epithetTranslation(singleBean.abbreviationName);
            }

            list.add(singleBean);
            contactWorker.updateOrInsertCustomerList(singleBean, Global.USERID);
            idList.add(singleBean.userId);
        }
        contactWorker.delNotInRange(idList, Global.USERID);
        return list;
    }
}
