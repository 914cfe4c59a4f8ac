package com.common.lib.letterssidebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.lib.letterssidebar.adapter.BaseSortRecyclerViewAdapter;
import com.common.lib.letterssidebar.interf.OnLetterTouchListener;
import com.common.lib.letterssidebar.viewholder.BaseRecyclerViewHolder;
import com.sky.fire.bean.ContactBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Contacts sorted by pinyin under letter sections, their fuzzy keys, and the side bar jump. */
@RunWith(RobolectricTestRunner.class)
public class LetterListTest {

    static class Adapter extends BaseSortRecyclerViewAdapter<ContactBean, BaseRecyclerViewHolder> {
        Adapter(Activity activity, List<ContactBean> rows) {
            super(activity, rows);
        }

        public int getItemLayoutId() { return android.R.layout.simple_list_item_1; }
        public int getFooterLayoutId() { return 0; }
        public int getHeaderLayoutId() { return android.R.layout.simple_list_item_1; }
        public BaseRecyclerViewHolder getViewHolder(View view, int viewType) { return new BaseRecyclerViewHolder(view); }
        public String nickName(int position) { return mDatas.get(position).username; }
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) { }
    }

    private static List<ContactBean> contacts(String... names) {
        List<ContactBean> rows = new ArrayList<>();
        for (String name : names) {
            ContactBean bean = new ContactBean();
            bean.username = name;
            rows.add(bean);
        }
        return rows;
    }

    @Test
    public void sortsByPinyinAndJumpsToALetter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ContactBean> rows = contacts("张三", "123", "李四", "bob", "阿明", "Lucy");
        Adapter adapter = new Adapter(activity, rows);

        List<String> order = new ArrayList<>();
        for (ContactBean bean : adapter.mDatas) {
            order.add(bean.username);
        }
        assertEquals(Arrays.asList("阿明", "bob", "李四", "Lucy", "张三", "123"), order);
        assertEquals(Arrays.asList("zhang", "san"), adapter.mDatas.get(4).getFuzzyKey());
        adapter.addHeader();
        assertEquals(3, adapter.getPositionForSection('L'));
        assertEquals(-1, adapter.getPositionForSection('Q'));

        LetterSideBar bar = new LetterSideBar(activity);
        bar.layout(0, 0, 30, 270); // 27 letters, 10 px each
        TextView dialog = new TextView(activity);
        final List<String> touched = new ArrayList<>();
        bar.setLetterTouchListener(null, adapter, dialog, new OnLetterTouchListener() {
            public void onLetterTouch(String key, int touchPosition) { touched.add(key + touchPosition); }
            public void onActionUp() { touched.add("up"); }
        });
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 115, 0));
        assertEquals("L", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 115, 0));
        assertEquals(Arrays.asList("L11", "up"), touched);
        assertEquals(View.GONE, dialog.getVisibility());
    }
}
