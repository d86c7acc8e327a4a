/*
 * Pull-to-refresh list of lost-and-found items whose content is chosen by the integer "data"
 * argument. Types 0 and 2 query found items and 1 and 3 lost ones; 2 and 3 also set the "my" flag.
 * init must run after listView and dynamicEmptyView are set; it configures the list and forces a
 * first refresh. Each load builds a query from the type and calls the injected service with the
 * paginator's cursor and page size. On completion, a cursor of 0 clears the adapter, then the page
 * is merged in and the refresh ends. While resumed, published events open detail or search
 * screens, and onDataChanged applies single-item changes to the shown list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wisorg.lostfound.activities.LFDetailActivity_;
import com.wisorg.lostfound.activities.LFSearchActivity_;
import com.wisorg.msc.core.MscGuice;
import com.wisorg.msc.core.Session;
import com.wisorg.msc.core.client.Callback;
import com.wisorg.msc.core.ex.AppException;
import com.wisorg.msc.openapi.lostfound.TLfItem;
import com.wisorg.msc.openapi.lostfound.TLfItemPage;
import com.wisorg.msc.openapi.lostfound.TLfQuery;
import com.wisorg.msc.openapi.lostfound.TLostFoundService;
import com.wisorg.widget.views.DynamicEmptyView;

public class LostFoundListFragment extends BaseFragment2 {

    PullToRefreshListView listView;

    DynamicEmptyView dynamicEmptyView;

    ListAdapter adapter;

    @Inject
    TLostFoundService.AsyncIface service;

    ItemMerger itemMerger;

    Paginator paginator;

    @Inject
    Session session;

    /**
     * Stays 0 when there are no arguments, so the list then behaves as type 0.
     */
    private int listType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens after super.onCreate, so service and session are null until then.
        MscGuice.getInjector().injectMembers(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    void init() {
        if (getArguments() != null)
            listType = getArguments().getInt("data");
        setupListView();
        refresh(true);
    }

    private void setupListView() {
        listView.setEmptyView(dynamicEmptyView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(paginator.getCursor());
            }
        });
        // The adapter starts with the merger's default items before any page arrives.
        adapter = new ListAdapter(getActivity(), itemMerger.getDefaultItems());

        listView.getRefreshableView().setAdapter(adapter);

        // Types 0 and 1 only pull down to refresh and never page. Types 2 and 3 can also pull up,
        // or auto-load, to fetch the next page.
        if (isFoundType()) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setAutoLoadMore(false);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setAutoLoadMore(true);
        }

    }

    // 0、1 为公共列表，2、3 为"我的"列表
    private boolean isFoundType() {
        return listType == 0 || listType == 1;
    }

    private void refresh(boolean force) {
        dynamicEmptyView.showLoading();
        // A forced refresh resets the paginator, so loading restarts from its initial cursor.
        if (force)
            paginator.reset();
        loadPage(paginator.getCursor());

    }

    void loadPage(final long cursor) {
        TLfQuery query = new TLfQuery();
        // A listType outside 0 to 3 leaves both query flags unset.
        if (listType == 0) {
            query.setIsFound(true);
            query.setIsMy(false);
        } else if (listType == 1) {
            query.setIsFound(false);
            query.setIsMy(false);
        } else if (listType == 2) {
            query.setIsFound(true);
            query.setIsMy(true);
        } else if (listType == 3) {
            query.setIsFound(false);
            query.setIsMy(true);
        }

        service.query(query, cursor, paginator.getPageSize(), new Callback<TLfItemPage>() {
            @Override
            public void onComplete(TLfItemPage tLfItemPage) {
                super.onComplete(tLfItemPage);
                // Cursor 0 is a first page. Old items are dropped only when the new page arrives,
                // so the list is not blank while loading.
                if (cursor == 0)
                    adapter.clearItems();
                handlePage(tLfItemPage, cursor);
                // After each page the empty view leaves its loading state, and the pull indicator
                // is stopped.
                dynamicEmptyView.showEmpty();
                listView.onRefreshComplete();
            }

            @Override
            public void onError(AppException e) {
                super.onError(e);
                dynamicEmptyView.showError();
                listView.onRefreshComplete();
                Log.d("lostfound", "获取招领失败：" + e.getLocalizedMessage());
            }
        });


    }

    private void handlePage(TLfItemPage page, long cursor) {
        // Paging applies only to types 2 and 3. With a page size of 20, a reply of 12 items turns
        // paging off and shows the no-more toast, but not for the first page at cursor 0.
        if (!isFoundType()) {
            paginator.setCursor(page.getCursor());
            listView.setMore(true);
            if (page.getItems().size() < paginator.getPageSize()) {
                if (cursor != 0 && getActivity() != null)
                    ToastUtil.show(getActivity(), getActivity().getString(LostFoundResIds.StringRes.lf_no_more_tips));
                listView.setMore(false);
            }
        }
        // Merged differently depending on whether this is a type 0 or 1 list.
        adapter.addItems(itemMerger.mergeItems(page.getItems(), isFoundType()));
        // For types 0 and 1, a page longer than the paginator threshold gets a trailing search
        // item; with threshold 10, 11 items adds it. It is a found search for type 0 and a lost
        // search for type 1.
        if (page != null && page.getItems().size() > 0 && page.getItems().size() > paginator.getThreshold() && (listType == 0 || listType == 1))
            adapter.addItem(itemMerger.createSearchItem(listType == 0));
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only between resume and pause, so events published while this list is hidden
        // do not open screens.
        AppEventPublisher.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppEventPublisher.getDefault().unregister(this);
    }

    public void onEvent(TLfItem item) {
        // Item events open the detail screen only for types 0 and 2.
        if (listType == 0 || listType == 2) {
            LFDetailActivity_.intent(getActivity()).item(item).start();
        }
    }

    public void onEvent(Object event) {
        // Boolean events request a search: true opens the found search from type 0, false the lost
        // search from type 1.
        if (event instanceof Boolean) {
            boolean isFound = ((Boolean) event).booleanValue();
            if (isFound && listType == 0)
                LFSearchActivity_.intent(this).isFound(true).start();
            else if (!isFound && listType == 1)
                LFSearchActivity_.intent(this).isFound(false).start();
        }
    }

    public void scrollToTopAndRefresh() {
        listView.setRefreshing();
        // Jumps to the first row and reloads from the start with the refresh indicator showing.
        listView.getRefreshableView().setSelection(0);
        refresh(true);
    }

    protected void onDataChanged(Context context, Intent intent) {
        // Ignored while detached. The changed item and its "is_new" flag are applied in place to
        // the adapter's list, which is then redrawn.
        if (getActivity() != null) {
            TLfItem item = (TLfItem) intent.getSerializableExtra("data");
            boolean isNew = intent.getBooleanExtra("is_new", false);
            itemMerger.applyChange(adapter.getList(), item, isNew, listType);
            adapter.notifyDataSetChanged();
        }
    }


}
