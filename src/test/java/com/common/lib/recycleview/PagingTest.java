package com.common.lib.recycleview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.entity.Footer;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;
import com.sky.fire.utils.RecycleViewUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Paged lists: pull-to-refresh, load-more on reaching the end, and the end-of-data footer. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {
    private final List<Integer> pagesAsked = new ArrayList<>();
    private RecyclerView list;
    private Adapter adapter;
    private BaseRecycleViewUtil<String> util;

    static class Adapter extends BaseSimpleAdapt<String> {
        Adapter(Activity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new SimpleViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mData.get(position));
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        adapter = new Adapter(activity);
        util = new RecycleViewUtil<>(new PtrClassicFrameLayout(activity), list, adapter, true,
                (page, size) -> pagesAsked.add(page));
    }

    private static List<String> rows(int from, int to) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i < to; i++) {
            rows.add("row " + i);
        }
        return rows;
    }

    private void scrollToEnd() {
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pagesFollowOnUntilAShortPageThenTheEndFooterShows() {
        util.refreshData(false);
        assertEquals(1, adapter.mMode); // loading
        util.setData(rows(0, 20));
        scrollToEnd();
        assertEquals(List.of(1, 2), pagesAsked);
        assertEquals(1, ((Footer) adapter.mFooters.get(0)).getType());

        util.setData(rows(20, 25));
        scrollToEnd();
        assertEquals(25, adapter.mData.size());
        assertEquals(List.of(1, 2), pagesAsked);
        assertEquals(3, ((Footer) adapter.mFooters.get(0)).getType()); // no more data
        assertEquals(6, adapter.getItemViewType(25));

        util.refreshData(false);
        util.setData(rows(0, 3));
        assertEquals(List.of(1, 2, 1), pagesAsked);
        assertEquals(3, adapter.mData.size());
    }

    @Test
    public void aFailedPageIsAskedAgain() {
        util.refreshData(false);
        util.setData(null);
        assertEquals(2, adapter.mMode); // error view with retry

        util.refreshData(false);
        util.setData(rows(0, 20));
        scrollToEnd();
        util.setData(null);
        assertEquals(1, util.getPage());
        scrollToEnd();
        assertEquals(List.of(1, 1, 2, 2), pagesAsked);
    }
}
