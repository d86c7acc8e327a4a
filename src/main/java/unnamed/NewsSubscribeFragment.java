/*
 * Shows subscribed news sources as tabs over a pager, one news-list page per source, and lets the
 * user add sources or open the side menu from the title bar. onActivityCreated first installs an
 * empty pager, then loadNews fetches the index news along with which of its items were already
 * read, and showNews rebuilds the pager from that reply. The empty view covers the loading, error
 * and no-source states, and a click on it reloads. A static reloadOnResume flag lets other code
 * ask for one reload on the next resume, and message events update an unread badge on the title
 * bar's left button.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.TabPageIndicator;
import com.wisorg.scc.api.open.news.IndexNews;
import com.wisorg.scc.api.open.news.ONewsService;
import com.wisorg.sdk.model.entity.AppEventBus;
import com.wisorg.sdk.ui.view.BadgeView;
import com.wisorg.sdk.ui.view.advance.sliding.SlidingMenu;
import com.wisorg.whlgdx.R;
import com.wisorg.widget.titlebar.TitleBar;
import com.wisorg.widget.views.DynamicEmptyView;
import com.wisorg.wisedu.activity.MainActivity;
import com.wisorg.wisedu.activity.news.NewsSubscribeActivity;
import com.wisorg.wisedu.application.LauncherApplication;
import com.wisorg.wisedu.bean.launcher.UriMatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsSubscribeFragment extends BaseFragment implements DynamicEmptyView.OnEmptyViewClickListener {

    private ViewPager pager;
    private TabPageIndicator indicator;
    /**
     * Read in onActivityCreated and used as the fallback source of the unread count in
     * onMessageNotify.
     */
    private AppConfig config;
    private SubscribePagerAdapter pagerAdapter;
    DynamicEmptyView dynamicEmptyView;
    private RelativeLayout titleLayout;
    /**
     * Set only when hosted in MainActivity; the badge attaches to it, so without it message events
     * are ignored.
     */
    private View leftView;
    @Inject
    ImageLoader imageLoader;
    /**
     * Created lazily on the first message event, once leftView exists.
     */
    private BadgeView badgeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.news_subscribe_list);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        config = getConfig();
        // An empty adapter is installed before the fetch, so the pager and indicator are wired
        // even if loading fails.
        setupPager(null);
        loadNews();
        initListeners();
        UriRouter.getInstance().markVisited(getActivity(), UriMatch.getBizUri("news"));
        // A non-empty openUrl extra is forwarded once, after the news load has started.
        String openUrl = getActivity().getIntent().getStringExtra("openUrl");
        if (openUrl != null && openUrl.length() > 0) {
            AppManager.openUrl(getActivity(), openUrl);
        }
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setMode(7);
        titleBar.setRightActionImage(R.drawable.com_tit_bt_add);
        titleBar.setBackgroundResource(ThemeUtil.getTitleBarBackground(getActivity()));
        // Inside MainActivity the title bar gets a list-style left button whose view is kept for
        // the badge. In any other host the title comes from the NATIVE_APP_NAME extra, falling
        // back to the default news title when that extra is empty.
        if (getActivity() instanceof MainActivity) {
            titleBar.setTitleName(R.string.slider_news);
            titleBar.setLeftActionImage(R.drawable.com_tit_bt_list);
            leftView = titleBar.getLeftView();
        } else {
            if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("NATIVE_APP_NAME"))) {
                titleBar.setTitleName(R.string.slider_news);
            } else {
                titleBar.setTitleName(getActivity().getIntent().getStringExtra("NATIVE_APP_NAME"));
            }
        }
    }

    @Override
    public void onBackAction() {
        // Back toggles the sliding menu when hosted by MainActivity and closes the activity in any
        // other host.
        if (getActivity() instanceof MainActivity) {
            SlidingMenu slideMenu = ((MainActivity) getActivity()).getSlidingMenu();
            if (slideMenu != null) {
                slideMenu.toggle();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onMessageNotify(AppEventBus event) {
        // Only type 0 events carry an unread count; other types are ignored.
        if (event.getType() == 0) {
            long num = event.getMessageNum();
            Log.v("NewsAggresgationMain", "onMessageNotify num = " + num);
            if (getActivity() == null || leftView == null) {
                return;
            }
            if (badgeView == null) {
                badgeView = new BadgeView(getActivity().getApplicationContext(), leftView);
            }
            // Guests never see the badge.
            if (AccountHelper.getInstance(getActivity()).isGuest()) {
                badgeView.hide();
            } else {
                // A value of -1 means no count was sent, so the stored unread_count_message value
                // (default 0) is used instead. For example, a stored 5 shows a badge with
                // CountFormatter's form of 5, while 0 hides it.
                if (num == -1) {
                    num = config.getLong("unread_count_message", 0L);
                }
                if (num > 0) {
                    badgeView.setBackgroundResource(R.drawable.com_tip_bg);
                    badgeView.setText(CountFormatter.format(num));
                    badgeView.setBadgeMargin(0, 1);
                    badgeView.show();
                } else {
                    badgeView.hide();
                }
            }
        }
    }

    private void initViews(View v) {
        pager = (ViewPager) v.findViewById(R.id.news_subscribe_list_pager);
        indicator = (TabPageIndicator) v.findViewById(R.id.news_subscribe_list_indicator);
        titleLayout = (RelativeLayout) v.findViewById(R.id.news_layout_title);
        dynamicEmptyView = (DynamicEmptyView) v.findViewById(R.id.dynamicEmptyView);
        dynamicEmptyView.setOnEmptyViewClickListener(this);
    }

    private void showNews(IndexNews reply, List<Long> hasReadList) {
        List<SubscribeItem> items = new ArrayList<SubscribeItem>();
        // One tab is built per subscribe source, in reply order.
        int size = reply.getSubscribeSources().size();
        for (int i = 0; i < size; i++) {
            // Only the first tab gets the preloaded news items and read ids; the others are
            // created with a null list.
            List<NewsItem> list = reply.getNewsPage() == null ? null : reply.getNewsPage().getItems();
            NewsListFragment fragment;
            if (i == 0) {
                fragment = new NewsListFragment(getActivity(), imageLoader, list, reply.getSubscribeSources().get(i).getId(), hasReadList);
            } else {
                fragment = new NewsListFragment(getActivity(), imageLoader, null, reply.getSubscribeSources().get(i).getId());
            }
            SubscribeItem item = new SubscribeItem();
            item.setmFragment(fragment);
            item.setFragmentLabel(reply.getSubscribeSources().get(i).getName());
            items.add(item);
        }
        // The pager gets a fresh adapter each time, so a reload replaces the old pages.
        setupPager(items);
        // With no sources, the empty view shows a hint and the pager, tabs and title row are
        // hidden. With exactly one source, only the tab strip and title row are hidden.
        if (size == 0) {
            dynamicEmptyView.setVisibility(View.VISIBLE);
            dynamicEmptyView.setEmptyQuietView(R.string.news_no_subscribe_source_hint);
            titleLayout.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {
            if (size == 1) {
                titleLayout.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);
            }
            pager.setVisibility(View.VISIBLE);
            dynamicEmptyView.hide();
        }
    }

    private void setupPager(List<SubscribeItem> items) {
        pagerAdapter = new SubscribePagerAdapter(getActivity(), items);
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
        // setCurrentItem runs only when there is a page, so the empty adapter installed in
        // onActivityCreated skips it.
        if (pagerAdapter.getCount() > 0) {
            indicator.setCurrentItem(0);
        }
        indicator.notifyDataSetChanged();

    }

    private void initListeners() {
        indicator.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the indicator still handle the touch; a move only calls the
                // hook.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    onPagerTouched();
                }
                return false;
            }
        });
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selected page positions are also forwarded to pageSelectedListener when one is
                // set.
                onPagerTouched();
                if (pageSelectedListener != null)
                    pageSelectedListener.onPageSelected(position);
            }
        });
    }

    private void onPagerTouched() {
    }

    @Override
    public void onQuietViewClick() {
        loadNews();
    }

    @Override
    public void onGoAction() {
        super.onGoAction();
        // Guests are sent to login with the application's login config instead of to the
        // subscription screen.
        if (AccountHelper.getInstance(getActivity()).isGuest()) {
            AccountHelper.getInstance(getActivity()).login(getActivity(), ((LauncherApplication) getApplication()).getLoginConfig());
        } else {
            doActivity(NewsSubscribeActivity.class);
        }
    }

    @Inject
    private ONewsService.Iface newsService;

    private void loadNews() {
        // Loading shows first; showNews hides the empty view on success, and onError switches it
        // to the error state.
        dynamicEmptyView.showLoading();
        AsyncTaskRunner.execute(new AsyncCallback<Map<String, Object>>() {

            @Override
            public Map<String, Object> call() throws Exception {
                Map<String, Object> result = new HashMap<String, Object>();
                List<Long> hasReadList = new ArrayList<Long>();
                IndexNews reply = newsService.getIndexNews();
                if (reply.getNewsPage() != null) {
                    for (NewsItem news : reply.getNewsPage().getItems()) {
                        if (ReadRecord.getInstance().isRead(news.getId())) {
                            Log.d("NewsAggresgationMain", "has read : " + news.getId());
                            hasReadList.add(news.getId());
                        }
                    }
                }
                result.put("HasReadList", hasReadList);
                result.put("IndexNews", reply);
                return result;
            }

            @Override
            public void onComplete(Map<String, Object> result) {
                // The fragment may have been detached while the fetch ran, so no views are touched
                // in that case.
                if (getActivity() == null) {
                    return;
                }
                IndexNews indexNews = (IndexNews) result.get("IndexNews");
                List<Long> hasReadList = (List<Long>) result.get("HasReadList");
                // showNews runs before the timestamp is read, so a reply without a news page still
                // builds the tabs. The resulting exception only skips saving the timestamp for the
                // news URI.
                try {
                    showNews(indexNews, hasReadList);
                    long timestamp = indexNews.getNewsPage().getTimestamp();
                    Logger.getInstance().d("NewsAggregationMainActivity initNews timestamp:" + timestamp);
                    UriRouter.getInstance().saveTimestamp(getActivity(), UriMatch.getBizUri("news"), timestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (getActivity() == null) {
                    return;
                }
                // The empty view switches to its error state and ErrorHandler reports the failure
                // to the user.
                dynamicEmptyView.showError();
                ErrorHandler.handle(getActivity(), e);
            }
        });
    }

    /**
     * Keeps tab fragments and titles as two parallel lists filled from the items in order, so
     * titles.get(i) labels fragments.get(i).
     */
    class SubscribePagerAdapter extends PagerAdapterBase {

        private List<BaseFragment2> fragments = new ArrayList<BaseFragment2>();
        private List<String> titles = new ArrayList<String>();
        private List<SubscribeItem> items = new ArrayList<SubscribeItem>();

        public SubscribePagerAdapter(FragmentActivity activity, List<SubscribeItem> items) {
            super(activity.getSupportFragmentManager());
            // A null list leaves both lists empty, giving a count of 0.
            if (items != null) {
                this.items = items;
                loadItems();
            }
        }

        @Override
        public BaseFragment2 getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void loadItems() {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                addFragment(items.get(i).getmFragment());
                titles.add(items.get(i).getFragmentLabel());
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt on notifyDataSetChanged.
            return POSITION_NONE;
        }

        /**
         * Each add notifies the pager, so loading n items notifies it n times.
         */
        public void addFragment(BaseFragment2 fragment) {
            fragments.add(fragment);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // pages are kept, nothing is destroyed here
        }
    }

    class SubscribeItem {
        private String fragmentLabel;
        private BaseFragment2 mFragment;

        public BaseFragment2 getmFragment() {
            return mFragment;
        }

        public void setmFragment(BaseFragment2 mFragment) {
            this.mFragment = mFragment;
        }

        public String getFragmentLabel() {
            return fragmentLabel;
        }

        public void setFragmentLabel(String fragmentLabel) {
            this.fragmentLabel = fragmentLabel;
        }

    }

    /**
     * Being static, a value set anywhere applies to the next resumed instance. It is cleared after
     * every resume, whether or not a reload ran.
     */
    public static boolean reloadOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            loadNews();
        }
        reloadOnResume = false;
    }
}
