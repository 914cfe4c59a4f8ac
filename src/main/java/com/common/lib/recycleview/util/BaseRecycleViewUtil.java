/*
 * Runs paged loading for a RecyclerView fed by a BaseSimpleAdapt, optionally inside a
 * pull-to-refresh frame. A refresh, whether from the pull gesture, refreshData or the adapter's
 * network-error reload, resets page to 1 and calls loadPageData. With a footer enabled, scrolling
 * to the bottom increments the page and requests the next one. The caller hands each result back
 * through setData, which fills the adapter, calls loadComplete and sets the footer, or on null
 * rolls the page back and shows an error state. isRefreshing and isLoadMoreing keep refresh and
 * load-more from overlapping, and isLoadDataOver stops load-more once a short page arrives.
 */
package com.common.lib.recycleview.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.ptr.PtrDefaultHandler;
import com.common.lib.ptr.PtrFrameLayout;
import com.common.lib.ptr.PtrHandler;
import com.common.lib.ptr.PtrUIHandler;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.recycleview.entity.Footer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewUtil<V> {

    protected LoadDataListener mLoadDataListener;
    protected RecyclerView recyclerView;
    protected BaseSimpleAdapt mSimpleAdapter;
    protected PtrClassicFrameLayout refreshLayout;
    /**
     * Pages are 1-based. A refresh resets page to 1, load-more increments it before requesting,
     * and a null result rolls it back (a failed refresh to the page loaded before it).
     */
    private int page = 1;
    /**
     * Holds the page current when a refresh began, so a failed refresh can restore it.
     */
    private int pageBeforeRefresh = 1;
    /**
     * Page size sent to the listener: the subclass value, or 20 when it returns 0.
     */
    private int size;
    private boolean isLoadMoreing = false;
    private boolean isRefreshing = false;
    /**
     * Set by loadComplete. While true, bottom scrolling requests no more pages.
     */
    private boolean isLoadDataOver = false;
    /**
     * Read from the subclass at construction, and can be replaced later through the setter.
     */
    private boolean isShowFootViewWhenLoadOver;
    /**
     * Exists only when the constructor gets hasFooter, and every footer branch checks it for null.
     */
    private Footer footer;
    /**
     * A reload from the adapter's network-error view runs a refresh without the pull animation.
     */
    private RecycleViewClickInterface.OnErrorNetListener errorNetListener = new RecycleViewClickInterface.OnErrorNetListener() {
        @Override
        public void onClickReload() {
            refreshData(false);
        }
    };

    /**
     * getPageSize and isShowFootViewWhenLoadOver are called from here, so a subclass's overrides
     * run before the subclass's own fields are set up.
     */
    public BaseRecycleViewUtil(PtrClassicFrameLayout refreshLayout, RecyclerView recyclerView, BaseSimpleAdapt simpleAdapter,
                               boolean hasFooter, LoadDataListener listener) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.mSimpleAdapter = simpleAdapter;
        this.mLoadDataListener = listener;
        // The fields are assigned before this check, so a null list or adapter throws only after
        // they are stored.
        if (recyclerView == null || simpleAdapter == null) {
            throw new NullPointerException("recyclerView & simpleAdapter can't null ");
        }
        recyclerView.setAdapter(simpleAdapter);
        size = getPageSize() == 0 ? 20 : getPageSize();
        isShowFootViewWhenLoadOver = isShowFootViewWhenLoadOver();
        if (refreshLayout != null) {
            initPtr(refreshLayout, this, new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    setRefreshBegin();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return setcheckCanDoRefresh(frame, content, header);
                }
            });
        }
        if (hasFooter) {
            footer = new Footer();
            // Removes every scroll listener already on the list, not only ones this class added.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    List mList = mSimpleAdapter.mData;
                    // With no rows the bottom check never runs, so the first page has to come from
                    // a refresh.
                    if (mList.size() > 0) {
                        onRecycleViewBottom();
                    }
                }
            });
        }
        this.mSimpleAdapter.setOnErrorNetClickListener(errorNetListener);
    }

    public void setShowFootViewWhenLoadOver(boolean showFootViewWhenLoadOver) {
        isShowFootViewWhenLoadOver = showFootViewWhenLoadOver;
    }

    public int getPage() {
        return page;
    }

    /**
     * Called when the pull frame starts a refresh. It does nothing without a listener or while a
     * refresh is already running.
     */
    public void setRefreshBegin() {
        if (mLoadDataListener == null) {
            return;
        }
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        List mList = mSimpleAdapter.mData;
        // Switches the adapter mode only when it has no rows, so rows already shown stay visible
        // during the refresh.
        if (mList.size() == 0) {
            mSimpleAdapter.changeMode(1);
        }
        pageBeforeRefresh = page;
        page = 1;
        loadPageData(page, true);
    }

    public boolean setcheckCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    private void onRecycleViewBottom() {
        // Posted so that the check reads the layout after the scroll has been applied.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The cast needs a LinearLayoutManager or a subclass of it, or it throws.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisiablePosition = layoutManager.findFirstVisibleItemPosition();
                // Bottom test: with 8 children, first visible position 42 and 50 items, 8 + 42 >=
                // 50, so the next page is requested.
                if (childCount + firstVisiablePosition >= itemCount) {
                    if (mLoadDataListener != null && !isRefreshing && !isLoadMoreing && !isLoadDataOver) {
                        isLoadMoreing = true;
                        if (footer != null) {
                            footer.setType(1);//设置加载状态
                            mSimpleAdapter.addFooter(footer);
                        }
                        if (refreshLayout != null) {
                            // Pulling stays disabled until loadComplete or a null setData turns it
                            // back on.
                            refreshLayout.setEnabled(false);
                        }
                        page = page + 1;
                        loadPageData(page, false);
                    }
                }
            }
        });
    }

    /**
     * The base version forwards page and size to the listener. Every caller checks the listener
     * for null before this point.
     */
    protected synchronized void loadPageData(int mPage, boolean isRefresh) {
        mLoadDataListener.loadData(mPage, size);
    }

    /**
     * haveLoadOver stops further load-more. The footer is shown as type 3 only when loading is
     * over and the flag is set, and is removed otherwise.
     */
    public void loadComplete(boolean haveLoadOver) {
        isLoadDataOver = haveLoadOver;
        if (isLoadMoreing) isLoadMoreing = false;
        if (isRefreshing) {
            isRefreshing = false;
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
        }
        if (footer != null) {
            if (haveLoadOver && isShowFootViewWhenLoadOver) {
                footer.setType(3);
                mSimpleAdapter.setFooter(footer);
            } else {
                mSimpleAdapter.removeFooter(footer);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
    }

    protected void setAdaptData(List<V> list) {
        // Page 1 replaces the adapter's rows, and any later page appends to them.
        if (page == 1) {
            mSimpleAdapter.setData(list);
        } else {
            mSimpleAdapter.addData(list);
        }
    }

    /**
     * Hook that runs before loadComplete and before the rows reach the adapter, and does nothing
     * here.
     */
    public void onLoadDataComplete(List<V> list, int mPage, int mSize) {
    }

    public synchronized void setData(List<V> result) {
        //子类如果想自己处理复杂的嵌套数据,可以放到这个接口里面处理
        if (dispatchData(result)) {
            return;
        }
        //如果不处理,只需要处理简单的list adapter就行了
        if (result != null) {
            this.onLoadDataComplete(result, page, size);
            //判断是否获取到数据
            this.loadComplete(result.size() < size);
            setAdaptData(result);
        } else {
            // Rollback example: a failed load-more of page 3 sets page back to 2, so the next
            // bottom scroll asks for 3 again. A failed refresh restores the page saved in
            // pageBeforeRefresh.
            if (page > 1) {
                page--;
            } else if (isRefreshing) {
                // The rows of the pages loaded before the refresh stay shown.
                page = pageBeforeRefresh;
            }
            List mList = mSimpleAdapter.mData;
            // Mode 2 is set only when there are no rows. Otherwise the rows already shown remain.
            if (mList.size() == 0) {
                mSimpleAdapter.changeMode(2);
            }
            if (isLoadMoreing) {
                isLoadMoreing = false;
                if (footer != null) {
                    // Footer type 4 when some network is connected, type 2 when none is.
                    if (isNetConnected(recyclerView.getContext())) {
                        footer.setType(4);
                    } else {
                        footer.setType(2);
                    }
                    mSimpleAdapter.addFooter(footer);
                }
            }
            if (isRefreshing) {
                isRefreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
            }
            if (refreshLayout != null) {
                refreshLayout.setEnabled(true);
            }

        }
    }

    /**
     * Override and return true to handle a result yourself. The base version lets setData handle
     * it.
     */
    protected boolean dispatchData(List<V> result) {
        return false;
    }

    /**
     * Sending an empty list through setData with page 1 clears the adapter, and because 0 < size
     * it also marks loading as over.
     */
    public void cleanData() {
        page = 1;
        setData(new ArrayList<V>());
    }

    /**
     * Ignored while a refresh or a load-more is running.
     */
    public void refreshData(boolean isSmooth) {
        if (isRefreshing) {
            return;
        }
        if (isLoadMoreing) {
            return;
        }
        // Without a pull frame, the refresh is started directly with the same steps as
        // setRefreshBegin.
        if (refreshLayout == null) {
            if (mLoadDataListener == null) {
                return;
            }
            List mList = mSimpleAdapter.mData;
            if (mList.size() == 0) {
                mSimpleAdapter.changeMode(1);
            }
            isRefreshing = true;
            pageBeforeRefresh = page;
            page = 1;
            loadPageData(page, true);
            return;
        }
        if (isSmooth) {
            // After 50 ms, starts the frame's auto refresh unless it is already refreshing, which
            // reaches setRefreshBegin through the handler.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout.autoRefresh();
                    }
                }
            }, 50);
        } else {
            List mList = mSimpleAdapter.mData;
            if (mList.size() == 0) {
                mSimpleAdapter.changeMode(1);
            }
            // Pulling stays disabled until loadComplete or a null setData turns it back on.
            refreshLayout.setEnabled(false);
            refreshLayout.performRefreshNoUIHandler();
        }
    }

    /**
     * @param relateObj object that used to storage update time
     */
    private void initPtr(final PtrClassicFrameLayout ptrClassicFrameLayout, Object relateObj, PtrHandler handler) {
        if (ptrClassicFrameLayout == null) {
            return;
        }
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(relateObj);
        ptrClassicFrameLayout.setPtrHandler(handler);
        PtrUIHandler ptrUIHandler = getPtrUIHandler();
        // A custom header is installed only when the subclass returns a handler that is also a
        // View.
        if (ptrUIHandler != null && (ptrUIHandler instanceof View)) {
            ptrClassicFrameLayout.addPtrUIHandler(ptrUIHandler);
            ptrClassicFrameLayout.setHeaderView((View) ptrUIHandler);
        }
        ptrClassicFrameLayout.setResistance(1.7f);
        ptrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrClassicFrameLayout.setDurationToClose(200);
        ptrClassicFrameLayout.setDurationToCloseHeader(1000);
        ptrClassicFrameLayout.setPullToRefresh(false);
        ptrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private boolean isNetConnected(Context context) {
        // Returns true if any network the ConnectivityManager lists reports itself connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public abstract PtrUIHandler getPtrUIHandler();

    /**
     * Returning 0 selects the default page size of 20.
     */
    public abstract int getPageSize();

    public abstract boolean isShowFootViewWhenLoadOver();


    /**
     * The implementer must answer each request by calling setData, with the rows or with null on
     * failure, or the loading flags stay set.
     */
    public interface LoadDataListener {
        void loadData(int mPage, int mSize);
    }
}
