/*
 * Concrete lost-and-found list fragment that supplies the dependencies the base list needs and
 * binds its views through a scope callback. onCreate makes its own ScopeContext current and
 * registers itself as a listener. It fills the item merger and paginator and registers a receiver
 * for "action_data_changed", then restores the previous scope. bindViews looks up the list and
 * empty views through this fragment as layout host, then starts the first load. Every page load
 * runs on the main thread after a 500 ms delay, and onDestroy removes pending loads and the
 * receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wisorg.widget.views.DynamicEmptyView;

public final class LostFoundFragment
        extends LostFoundListFragment
        implements LayoutHost, ViewCreatedListener {

    private View rootView;//缓存Fragment view

    private final ScopeContext scope = new ScopeContext();

    private final IntentFilter actionFilter = new IntentFilter();

    private final BroadcastReceiver dataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onDataChanged(context, intent);
        }

    };

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own scope is current only while onCreate runs; the previous scope is put
        // back at the end.
        ScopeContext previousScope = ScopeContext.replaceCurrent(scope);
        // Runs before super.onCreate, so the merger, paginator and filter action are set up before
        // the base class injects its members.
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Needs the action that initDependencies added. Not exported, so other apps cannot send to
        // this receiver.
        getActivity().registerReceiver(dataReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
        ScopeContext.replaceCurrent(previousScope);
    }

    @Override
    public View findViewById(int viewId) {
        // Returns null before onCreateView and after onDestroyView, while no root is cached.
        return (rootView == null) ? null : rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the list layout when the base class returns no view.
        if (rootView == null) {
            rootView = inflater.inflate(LostFoundResIds.LayoutRes.fragment_lost_found_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the cached root keeps findViewById from returning views of a destroyed layout.
        rootView = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        ScopeContext.registerListener(this);
        itemMerger = ItemMergerFactory.getInstance(getActivity());
        paginator = PaginatorFactory.getInstance(getActivity());

        actionFilter.addAction("action_data_changed");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scope.notifyViewsCreated(this);
    }

    @Override
    public void bindViews(LayoutHost layoutHost) {
        listView = (PullToRefreshListView) layoutHost.findViewById(LostFoundResIds.IdRes.lf_listview);
        dynamicEmptyView = (DynamicEmptyView) layoutHost.findViewById(LostFoundResIds.IdRes.lf_dynamicEmptyView);
        init();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(dataReceiver);
        // Removes any delayed loadPage still pending, so none runs after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void loadPage(final long cursor) {
        // Each load is delayed 500 ms on the main looper; the cursor is captured when the call is
        // made.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LostFoundFragment.super.loadPage(cursor);
            }
        }, 500);
    }
}
