/*
 * Runs the home screen: a poster carousel, a paged grid of app cells and a pageable news list, all
 * inside one pull-to-refresh scroll view. AppManager drives the grid through callbacks in order:
 * startBinding empties the screens, bindPosters and bindItems fill them, and finishBindingItems
 * trims empty screens and then loads news. A long press enters edit mode, where cells can be
 * dragged to reorder appItems or tapped to remove an app. Leaving edit mode saves any new order
 * locally and to the application service. initListeners dereferences the view fields, so they must
 * be assigned before it runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wisorg.jslibrary.Utility;
import com.wisorg.scc.api.open.application.OApplicationService;
import com.wisorg.scc.api.open.poster.OPosterService;
import com.wisorg.sdk.model.entity.AppEventBus;
import com.wisorg.sdk.ui.view.BadgeView;
import com.wisorg.sdk.ui.view.advance.lancher.BubbleTextView;
import com.wisorg.sdk.ui.view.advance.lancher.CellLayout;
import com.wisorg.sdk.ui.view.advance.lancher.CirclePageIndicator;
import com.wisorg.sdk.ui.view.advance.lancher.DragLayer;
import com.wisorg.sdk.ui.view.advance.lancher.Workspace;
import com.wisorg.sdk.ui.view.advance.sliding.SlidingMenu;
import com.wisorg.whlgdx.R;
import com.wisorg.widget.poster.Poster;
import com.wisorg.widget.poster.PosterView;
import com.wisorg.widget.titlebar.TitleBar;
import com.wisorg.widget.views.DynamicEmptyView;
import com.wisorg.wisedu.activity.MainActivity;
import com.wisorg.wisedu.activity.app.SysMessageListActivity;
import com.wisorg.wisedu.activity.news.NewsView;
import com.wisorg.wisedu.activity.qrcode.main.DecoderActivity;
import com.wisorg.wisedu.activity.theme.FragmentInstaniateActivity_;
import com.wisorg.wisedu.application.LauncherApplication;
import com.wisorg.wisedu.bean.Visitor;
import com.wisorg.wisedu.bean.launcher.LauncherHandler;
import com.wisorg.wisedu.bean.launcher.UriMatch;
import com.wisorg.wisedu.entity.HomeNewsEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener,
		AppManager.AppManagerListener, PullToRefreshBase.OnRefreshListener2<ScrollView>,
		Workspace.OnScreenChangeListener, PosterView.OnItemClickListener,
		com.wisorg.wisedu.activity.theme.Workspace.OnItemChangedListener {

	/**
	 * Async application service; the order and remove calls pass a null callback, so their results
	 * are not observed here.
	 */
	@Inject
	private OApplicationService.AsyncIface mApplicationIface;
	/**
	 * Used only to count a poster view before launching its uri.
	 */
	@Inject
	private OPosterService.AsyncIface posterService;

	/**
	 * Holds at most one child, the poster view built by bindPosters.
	 */
	LinearLayout posterContainer;
	
	/**
	 * Each child is one screen (a CellLayout) of app cells; getScreenForIndex maps a list index to
	 * a screen.
	 */
	com.wisorg.wisedu.activity.theme.Workspace workspace;
	CirclePageIndicator pageIndicator;
	private PosterView<Poster> posterView;

	PullToRefreshScrollView refreshView;
	DynamicEmptyView dynamicEmptyView;

	LauncherApplication application;
	private AppConfig config;
	/**
	 * Ordered app list with the add item last; reordered by onItemChanged, shrunk by the remove
	 * dialog and persisted by saveAppOrder.
	 */
	ArrayList<AppItem> appItems;
	
	private AppManager appManager;
	private IconCache iconCache;

	private LayoutInflater mInflater;
	DragLayer dragLayer;
	private DragController dragController;

	private Dialog removeDialog;
	
	private BadgeView badgeView;
	private View rightTitleView;
	private View leftTitleView;

	/**
	 * Opens the uris of posters and apps, with or without a query map.
	 */
	LauncherHandler launcherHandler;

	/**
	 * Local store for posters and apps, and the guest check for the message badge.
	 */
	Visitor visitor;
	
	@Override
	public void onItemClick(View view, Object obj) {
		// The cast holds because createPosterView gives the view only Poster items.
		onPosterClick(view, (Poster)obj);
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v("HomeFragnment","HomeFragnment onCreate");
		
		config = getConfig();
		
		
		mInflater = getActivity().getLayoutInflater();
		// application must be set before onCreate, since it is dereferenced here; this fragment
		// registers as the manager's listener and onDestroy removes it.
		appManager = application.getAppManager(this);
		iconCache = application.getIconCache();
		dragController = new DragController(application);

		// Paired with removeStatusListener in onDestroy so the application keeps no reference
		// after destruction.
		application.addStatusListener(mStatusListener);
		
		// Makes the first initListeners call show the loading view and run the extra load.
		firstBind = true;
		
	}

	/**
	 * Sets the all Listeners.
	 */
	void initListeners() {

		// The workspace acts as drag source, move target and drop target, and the drag layer
		// handles scrolling during a drag.
		dragLayer.setDragController(dragController);

		workspace.setHapticFeedbackEnabled(false);
		workspace.setOnClickListener(this);
		workspace.setOnLongClickListener(this);
		workspace.setDragController(dragController);
		workspace.setOnItemChangedListener(this);
		pageIndicator.setOnPageChangeListener(this);

		dragController.setDragSource(workspace);
		dragController.setScrollView(dragLayer);
		dragController.setMoveTarget(workspace);
		dragController.addDropTarget(workspace);
		
		refreshView.setOnRefreshListener(this);
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);

		// This load runs on every call; on the first bind only, the loading view is shown and a
		// second load runs with the last flag true, the same arguments pull-down refresh uses.
		appManager.loadItems(application,true,false);
		if  ( firstBind) {
			firstBind = false ;
			dynamicEmptyView.showLoading() ;
			appManager.loadItems(application,true,true);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping the carousel and leaving edit mode here means a pending reorder is saved before
		// the fragment goes to the background.
		paused = true;
		if (posterView != null) {
			posterView.stopAutoScroll();
		}
		exitEditMode();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		appManager.removeListener(this);
		application.removeStatusListener(mStatusListener);
	};

	@Override
	public void startBinding() {
		Log.v("HomeFragnment","startBinding...");
		
		// 在绘制页面的时候，让滚动器停止下来
		if (posterView != null)
			posterView.stopAutoScroll();

		// Clear the workspace because we're going to rebind it soon
		final int count = workspace.getChildCount();
		// Screens are emptied but kept, so bindItems can refill them by index; finishBindingItems
		// later drops any that stay empty.
		for (int i = 0; i < count; i++) {
			((ViewGroup) workspace.getChildAt(i)).removeAllViewsInLayout();
		}
	}
	
	@Override
	public void bindPosters(ArrayList<Poster> items) {
		// The copy is what gets saved and shown, not the caller's list.
		ArrayList<Poster> postersall = new ArrayList<Poster>(items);
		visitor.saveLocalPoster(postersall) ;
		// Posters go on page 0; with an empty list the view is null and the container is left
		// empty.
		View posterView = createPosterView(postersall, 0);
		posterContainer.removeAllViews();
		if (posterView != null)
			posterContainer.addView(posterView);
	}

	@Override
	public void bindItems(ArrayList<AppItem> listItems) {

		Log.v("HomeFragnment","bindItems...");
		// Offset added to each list index to get its cell index; zero means cell index equals list
		// index.
		final int posterNum = 0;
		if (appItems != null) {
			appItems.clear();
		}
		appItems = new ArrayList<AppItem>(listItems);

		// The add item is appended after the real apps, so it is always the last cell.
		AppItem appItem = application.getAddAppItem();
		appItems.add(appItem);

		visitor.saveLocalApps(appItems);
		for (AppItem item : appItems) {
			// indexOf returns the first equal element, so the index is the item's position only
			// when items are distinct; e.g. the tenth item gets index 9 and whatever screen
			// getScreenForIndex(9) returns.
			final int i = appItems.indexOf(item) + posterNum;
			int screen = workspace.getScreenForIndex(i);
			final View view = createAppCell(item, screen);
			workspace.addInScreen(view, screen, i);
		}
	}

	/**
	 * Adds at most one screen per call, so callers must ask for screens in ascending order, as
	 * bindItems does by walking indexes in order; e.g. with 2 screens, asking for screen 2 adds
	 * it.
	 */
	private void ensureScreen(int appPageNum) {
		if (appPageNum >= workspace.getChildCount()) {
			View screen = mInflater.inflate(R.layout.workspace_screen, workspace, false);
			workspace.addView(screen);
			workspace.setOnClickListener(this);
			workspace.setOnLongClickListener(this);
		}
	}

	private View createPosterView(ArrayList<Poster> posterItems, int postersPageNum) {
		PosterView<Poster> posterView = null;
		// The screen is passed only as the layout parent, so the poster view gets matching layout
		// params while the caller attaches it to posterContainer; the field is updated so
		// lifecycle methods start and stop the right carousel.
		if (posterItems.size() > 0) {
			ViewGroup screen = (ViewGroup) workspace.getChildAt(postersPageNum);
			posterView = (PosterView<Poster>) mInflater.inflate(R.layout.workspace_poster, screen, false);
			posterView.setOnItemClickListener(this);
			posterView.setDatasource(posterItems);
			this.posterView = posterView;
		} else {
			this.posterView = null;
		}
		return posterView;
	}

	private View createAppCell(final AppItem appItem, int appPageNum) {
		ensureScreen(appPageNum);
		ViewGroup screen = (ViewGroup) workspace.getChildAt(appPageNum);

		View cell = mInflater.inflate(R.layout.workspace_cell, screen, false);

		final BubbleTextView textView = (BubbleTextView) cell.findViewById(R.id.text);
		final TextView unreadView = (TextView) cell.findViewById(R.id.unread_num);
		textView.setText(appItem.title);
		// A cached bitmap is used directly; otherwise the default icon shows until the async load
		// finishes, and the loaded bitmap is cached on the item so later binds skip the load.
		if (appItem.iconBitmap != null) {
			textView.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(appItem.iconBitmap), null, null);
		} else {
			// 先使用默认图标
			textView.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(iconCache.getDefaultIcon()), null, null);
			ImageLoader.getInstance().loadImage(appItem.iconUrl, ImageOptions2.ICON_OPTIONS, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap data) {
					if (data != null) {
						appItem.iconBitmap = iconCache.cacheIcon(appItem.iconUrl, data);
						textView.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(appItem.iconBitmap), null, null);
					}
				}
			});
		}
		// A pending new version takes priority over unread counts: e.g. newVersion 1 with 5 unread
		// shows the download tip, while newVersion 0 with 5 unread shows the formatted 5.
		if (appItem.newVersion > 0) {
			unreadView.setBackgroundResource(R.drawable.com_tip_download);
			unreadView.setText("");
			unreadView.setVisibility(View.VISIBLE);
		} else if (appItem.unReadNum == 0) {
			unreadView.setVisibility(View.INVISIBLE);
		} else {
			unreadView.setBackgroundResource(R.drawable.com_tip_bg);
			unreadView.setText(CountFormatter.format(appItem.unReadNum));
			unreadView.setVisibility(View.VISIBLE);
		}
		// Matches the cell to the current edit mode, since a rebind can happen while editing.
		updateDeleteVisibility(appItem, cell);

		// The AppItem tag is what onClick, onLongClick and refreshAllCells read back.
		cell.setTag(appItem);
		cell.setOnClickListener(this);

		return cell;
	}

	@Override
	public void finishBindingItems() {
		Log.v("HomeFragnment","finishBindingItems...");
		Logger.getInstance().d(workspace.getChildCount()) ;
		if (posterView != null) {
			posterView.startAutoScroll();
		}
		
		// Zero lets even screen 0 be removed if it ends up empty.
		int posterPages = 0;
		
		// Remove the trailing empty screens
		final int count = workspace.getChildCount();
		// Removes empty screens from the end and stops at the first non-empty one; e.g. four
		// screens with the last two empty leaves two, the count differs, so layout is redone and
		// screen 0 is shown.
		for (int i = workspace.getChildCount() - 1; i >= posterPages
				&& ((ViewGroup) workspace.getChildAt(i)).getChildCount() == 0; i--) {
			workspace.removeViewAt(i);
		}
		Logger.getInstance().d(workspace.getChildCount()); 
		if ( count != workspace.getChildCount() ) {
			workspace.requestLayout();
			workspace.setCurrentScreen(0);
		}
		
		// The indicator is rebound because the screen count may have changed.
		pageIndicator.setViewPager(workspace);
		pageIndicator.notifyDataSetChanged();
		refreshView.onRefreshComplete();
		dynamicEmptyView.showContent();;
		loadNews(); 
	}

	/**
	 * Reapplies delete-icon and visibility state to every cell tagged with an AppItem; each screen
	 * is assumed to be a CellLayout.
	 */
	private void refreshAllCells() {
		for (int i = 0; i < workspace.getChildCount(); i++) {
			CellLayout cellLayout = (CellLayout) workspace.getChildAt(i);
			for (int j = 0; j < cellLayout.getChildCount(); j++) {
				Object o = cellLayout.getChildAt(j).getTag();
				if (null == o)
					continue;
				if (o instanceof AppItem) {
					updateDeleteVisibility((AppItem) o, cellLayout.getChildAt(j));
				}
			}
		}
	}

	/**
	 * Set by onItemChanged and cleared by saveAppOrder, so the order is sent only after a drag
	 * moved something.
	 */
	private boolean orderChanged = false;

	/**
	 * Each item's index becomes its list position, is saved locally and goes into an appId to
	 * index map sent under group key 0; e.g. [A, B, add] gives A 0, B 1 and the add item 2.
	 */
	void saveAppOrder() {
		if (orderChanged && appItems != null) {
			orderChanged = false;

			Map<Long, Short> appOrder = new HashMap<Long, Short>();
			for (int i = 0; i < appItems.size(); i++) {
				AppItem appItem = appItems.get(i);
				appItem.index = i;
				AppManager.saveItem(application, appItem);
				appOrder.put(appItem.appId, (short) appItem.index);
			}

			Map<Short, Map<Long, Short>> apps = Collections.singletonMap((short) 0, appOrder);
			mApplicationIface.orderUserApplications(apps, null);
			visitor.saveLocalApps(appItems);
		}
	}

	/**
	 * In edit mode cells with id -1 are hidden (INVISIBLE keeps their grid space) and others show
	 * the delete icon; outside edit mode every cell shows and the icon is hidden.
	 */
	private void updateDeleteVisibility(AppItem appItem, View cell) {
		ImageView ivDelete = (ImageView) cell.findViewById(R.id.delete);

		if (editMode) {
			if (appItem.id == -1) {
				cell.setVisibility(View.INVISIBLE);
			} else {
				cell.setVisibility(View.VISIBLE);
			}
			ivDelete.setVisibility(View.VISIBLE);
		} else {
			cell.setVisibility(View.VISIBLE);
			ivDelete.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Posters with a null or empty uri do nothing on click; others bump the view count and then
	 * launch.
	 */
	public void onPosterClick(View cell, Poster item) {

		String uri = item.getUri();
		Log.i("HomeFragnment", "onItemClickChanged t = " + item.getUri());
		if (!TextUtils.isEmpty(uri)) {
			posterService.addPosterView(item.getId(), null); // 增加浏览数
			launcherHandler.start(getActivity(), item.getUri());
		}
	}

	private boolean editMode = false;

	void exitEdit() {
		exitEditMode();
	}

	@Override
	public boolean exitEditMode() {
		boolean bExitEdit = false;
		if (editMode) {
			editMode = false;
			refreshAllCells();
			saveAppOrder();
			if (posterView != null)
				posterView.startAutoScroll();
			if (homeCallback != null) {
				homeCallback.onEditModeChanged(editMode);
			}
			bExitEdit = true;
		}
		return bExitEdit;
	}

	@Override
	public boolean onLongClick(View v) {
		// A press on a cell's child is lifted one level, so the view read must be the CellLayout
		// whose tag is the CellInfo.
		if (!(v instanceof CellLayout)) {
			v = (View) v.getParent();
		}

		CellLayout.CellInfo cellInfo = (CellLayout.CellInfo) v.getTag();
		Log.v("HomeFragnment","onLongClick cellInfo:" + cellInfo);
		if (cellInfo != null) {
			if (workspace.allowLongPress()) {
				if (cellInfo.cell != null && cellInfo.cell.getTag() != null) {
					final Object tag = cellInfo.cell.getTag();
					Log.v("HomeFragnment","onLongClick tag:" + tag);
					AppItem appInfo = (AppItem) tag;
					// The press on the item whose appId is -1 is consumed without entering edit
					// mode or starting a drag.
					if (appInfo.appId == -1)
						return true;
					// Edit mode is entered once, but every qualifying long press starts a drag.
					if (!editMode) {
						editMode = true;
						refreshAllCells();
						if (posterView != null)
							posterView.stopAutoScroll();
						if (homeCallback != null) {
							homeCallback.onEditModeChanged(editMode);
						}
					}

					// FLAG_IGNORE_VIEW_SETTING makes the buzz happen even though initListeners
					// disabled haptic feedback on the workspace.
					workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
					// The drag controller needs the window token before the drag begins.
					dragController.setWindowToken(workspace.getWindowToken());
					workspace.startDrag(cellInfo);
				}
			}
		}
		// Returning true consumes the long press, so onClick does not also fire for it.
		return true;

	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		Log.v("HomeFragnment","onClick:" + tag);
		if (tag != null) {
			if (tag instanceof AppItem) {
				final AppItem appItem = (AppItem) tag;
				if (!editMode) {
					// With an update pending, the dialog's positive button opens the app's detail
					// uri built from its appId, and the negative button opens the app as it is.
					if (appItem.newVersion > 0) {
						new DialogBuilder.Builder(getActivity()).setTitle(R.string.app_update_title)
								.setMessage(getString(R.string.app_update_content,appItem.title))
								.setPositiveButton(R.string.app_update_now, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										String url = UriMatch.getBizUri("app", appItem.appId);
										startApp(url, appItem);
										dialog.dismiss();
									}
								}).setNegativeButton(R.string.app_update_later, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										startApp(appItem.openUrl, appItem);
										dialog.dismiss();
									}
								}).create().show();
					} else {
						startApp(appItem.openUrl, appItem);
					}
				} else {
					showRemoveDialog(appItem, v);
				}

			} else if (tag instanceof CellLayout.CellInfo) {
				CellLayout.CellInfo cellInfo = (CellLayout.CellInfo) v.getTag();
				if (cellInfo != null && cellInfo.cell != null) {
				} else {
					exitEditMode();
				}
			}
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		loadNews() ;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		appManager.loadItems(application,true,true);
		newsPage = 0;
	}
	
	/**
	 * The launched app receives its id and title as the query parameters id and name.
	 */
	private void startApp(String url, AppItem appItem) {
		Map<String,String> query = new HashMap<String, String>();
		query.put("id", String.valueOf(appItem.appId));
		query.put("name", appItem.title);
		launcherHandler.start(getActivity(), url, query);
	}

	/**
	 * A dialog is reused while removeDialog is non-null, and its listeners keep the appItem and
	 * view from when it was built. Both buttons and back reset removeDialog to null, so the next call
	 * builds a dialog for the new item.
	 */
	private void showRemoveDialog(final AppItem appItem, final View view) {
		if (null == removeDialog) {
			DialogBuilder.Builder builder = new DialogBuilder.Builder(getActivity());
			builder.setTitleText(getResources().getString(R.string.app_remove_dialog_title));
			builder.setMessage(getResources().getString(R.string.app_remove_dialog_message));
			builder.setPositiveButtonText(getResources().getString(R.string.dialog_positive), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Removal updates the list, the grid, the indicator, local storage, the server
					// and the app's script files, in that order.
					appItems.remove(appItem);
					workspace.removeItemView(view);
					pageIndicator.notifyDataSetChanged();
					AppManager.removeApp(getActivity(), appItem.appId);
					mApplicationIface.removeUserApplications(Collections.singleton(appItem.appId), null);
					
					//删除js和文件夹
					deleteJsFiles(appItem.openUrl) ;
					
					// Counts the remaining apps with a pending version and posts it as a type 1
					// event; e.g. two such apps left posts 2.
					long appDownloadNum= 0;
					int count =appItems.size() ;
					for ( int index =0 ;index<count;index++) {
						AppItem item = appItems.get(index) ; 
						if (item.newVersion > 0 ) {
							appDownloadNum++ ;
						}
					}
					AppEventBus appEventBus = new AppEventBus();
					appEventBus.setType(1);
					appEventBus.setAppDownloadNum(appDownloadNum) ;
					AppEventPublisher.getInstance().post(appEventBus);
					
					removeDialog.dismiss();
					removeDialog = null;
				}
			});
			builder.setNegativeButtonText(getResources().getString(R.string.dialog_negative), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					removeDialog = null;
				}
			});
			removeDialog = builder.create();
			removeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					removeDialog = null;
				}
			});
		}
		removeDialog.show();
	}

	
	private void deleteJsFiles(String url) {
		String jsUrl = Utility.getJsUrlFromopenUrl(getActivity(), url);
		if (Utility.jsFileExsit(jsUrl)) {
			// 删除文件
			int location = jsUrl.lastIndexOf("/");
			jsUrl = jsUrl.substring(0, location);

			if (jsUrl.startsWith("file://")) {
				jsUrl = jsUrl.split("file://")[1];
			}
			File file = new File(jsUrl);
			delete(file) ;
		}
	}
	/**
	 * 递归删除
	 */
	public static void delete(File file) {
		// File deletion results are ignored, so failures go unnoticed; a path that is neither file
		// nor directory is left alone.
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			// A null listing is treated like an empty directory, so only the directory itself is
			// deleted.
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			// Children go first, since a directory can only be deleted once it is empty.
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}
	@Override
	public void onItemChanged(Object fromView, Object toView) {
		// Removes the dragged item and reinserts it at the target's index from before the removal;
		// e.g. [A, B, C, D] moving A onto C gives [B, C, A, D].
		orderChanged = true;
		ArrayList<AppItem> apps = appItems;
		if (apps != null) {
			int index1 = apps.indexOf(fromView);
			int index2 = apps.indexOf(toView);
			Log.v("HomeFragnment","from:" + fromView + " to:" + toView);
			apps.add(index2, apps.remove(index1));
			Log.v("HomeFragnment","listItems:" + apps);
		}

	}

	/**
	 * Tracks whether the fragment is between onPause and onResume; starts true until the first
	 * resume.
	 */
	private boolean paused = true;
	boolean firstBind = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateContentView(R.layout.fragment_home);
	}

	/**
	 * Theme 0 gets mode 7, the list button and the message button, and its left view is kept;
	 * other themes get mode 5 and a settings button. A true "title" argument then switches to mode
	 * 0.
	 */
	@Override
	public void initTitleBar(TitleBar titleBar) {
		if (ThemeUtil.getIndexTheme(getActivity()) == 0) {
			titleBar.setMode(7);
			leftTitleView = titleBar.getLeftView() ;
		} else {
			titleBar.setMode(5);
		}
		titleBar.setLeftActionImage(R.drawable.com_tit_bt_list);

		if (ThemeUtil.getIndexTheme(getActivity()) == 0) {
			titleBar.setRightActionImage(R.drawable.com_tit_bt_msg);
		} else {
			titleBar.setRightActionImage(R.drawable.com_bt_ttb_setting);
		}
		titleBar.setTitleName(R.string.home_name);
		titleBar.setBackgroundResource(ThemeUtil.getTitleBarBackground(getActivity()));

		if (getArguments() != null && getArguments().getBoolean("title")) {
			titleBar.setMode(0);
		}
		
		// Captured before the scan action is added, so the message badge anchors to this view.
		rightTitleView = titleBar.getRightView() ; 
		titleBar.addRightAction(R.drawable.com_tit_bt_xcode, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doActivity(DecoderActivity.class);
			}
		});

	}

	/**
	 * Assumes the host is MainActivity; onBackAction checks this before calling.
	 */
	private SlidingMenu getSlidingMenu() {
		return ((MainActivity) getActivity()).getSlidingMenu();
	}

	@Override
	public void onBackAction() {
		Log.v("HomeFragnment","onBackAction...");

		// Back first leaves edit mode, saving any order, then toggles the sliding menu only in
		// theme 0.
		exitEditMode();
		if (ThemeUtil.getIndexTheme(getActivity()) == 0 && getActivity() instanceof MainActivity) {
			getSlidingMenu().toggle();
		}
	}

	@Override
	public void onGoAction() {
		
		Log.v("HomeFragnment","onGoAction...");

		// Theme 0 shows messages, asking for login first when needed; other themes open the theme
		// settings screen.
		if (ThemeUtil.getIndexTheme(getActivity()) == 0) {
			if (AccountHelper.getInstance(getActivity()).needLogin()) {
				AccountHelper.getInstance(getActivity()).toLogin(getActivity(), application.getLoginCallback());
			} else {
				doActivity(SysMessageListActivity.class);
			}
		} else {
			FragmentInstaniateActivity_.intent(getActivity()).fragmentClass(ThemeSettingFragment.class.getName())
					.title(getString(R.string.main_behind_setting)).start();
		}
	}

	/**
	 * Only a change in hybrid install status triggers a reload; download and app install changes
	 * are ignored here.
	 */
	private LauncherApplication.StatusListener mStatusListener = new LauncherApplication.StatusListener() {
		@Override
		public void onDownloadStatusChanged() {
		}

		@Override
		public void onAppInstallStatusChanged() {
		}

		@Override
		public void onHyBirdInstallStatusChanged() {
			appManager.loadItems(application,true,false);
		}
	};

	@Override
	public void onMessageNotify(AppEventBus appEventBus) {
		// Only type 0 events update the badge, which is created lazily once both the activity and
		// the right title view exist.
		if (appEventBus.getType() == 0) {
			long msgNum = appEventBus.getMessageNum();
			Log.v("HomeFragnment","onMessageNotify num = " + msgNum);
			if (getActivity() == null || rightTitleView == null)
				return;

			if (badgeView == null) {
				badgeView = new BadgeView(getActivity(), rightTitleView);
			}
			
			if ( visitor.isGuest() ) {
				badgeView.hide();
				return ;
			}
			
			// -1 means no count was sent, so the stored unread_count_message value is used,
			// defaulting to 0.
			if (msgNum == -1) {
				msgNum = getConfig().getLong("unread_count_message", 0L);
			}
			if (msgNum > 0) {
				badgeView.setBackgroundResource(R.drawable.com_tip_bg);
				badgeView.setText(CountFormatter.format(msgNum));
				badgeView.setBadgeMargin(0, 1);
				badgeView.show();
			} else {
				badgeView.hide();
			}
		}
	}
	@Override
	public void onScreenChanged(int postersPageNum) {
		if ( homeCallback != null ) {
			homeCallback.onPageChanged(postersPageNum);
		}

	}
	@Override
	public void onScreenScrolled(int postersPageNum) {
	}
	
	/**
	 * Next news page to request, zero-based; with pageSize 5, page 2 asks for start 10 and num 5.
	 */
	private int newsPage= 0 ;
	int pageSize = 5;
	List<HomeNewsEntity> newsEntities= new ArrayList<HomeNewsEntity>();
	
	private void loadNews() {
		
		if (NetworkUtil.isNetworkAvailable(getApplication())) {
			RequestParams params = new RequestParams();
			params.put("start", String.valueOf(newsPage * pageSize));
			params.put("num", String.valueOf(pageSize));
			Logger.getInstance().d(params.toString() + "----------");
			// The page is captured at request time, so the success handler clears the list only
			// for a first-page response and advances paging from that page.
			final int page = newsPage;
			
			HttpClient.getInstance().post("http://console.example/newsAndAnnc/getNewsAndAnncItem", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONArray dataJson) {
							super.onSuccess(statusCode, headers, dataJson);
							if ( page == 0 ) {
								newsEntities.clear() ;
							}
							for (int i = 0; i < dataJson.length(); i++) {
								HomeNewsEntity  newsEntity=new HomeNewsEntity();
								// The opt getters give 0 or an empty string for missing keys
								// instead of throwing.
								JSONObject jsonObject = dataJson.optJSONObject(i);
								newsEntity.setID(jsonObject.optLong("ID"));
								newsEntity.setSMALLICON(jsonObject.optLong("SMALLICON"));
								newsEntity.setSUMMARY(jsonObject.optString("SUMMARY"));
								newsEntity.setTEMPLATEID(jsonObject.optInt("TEMPLATEID"));
								newsEntity.setTEMPLATENAME(jsonObject.optString("TEMPLATENAME"));
								newsEntity.setTIMEPUBLISH(jsonObject.optLong("TIMEPUBLISH"));
								newsEntity.setTITLE(jsonObject.optString("TITLE"));
								newsEntity.setVIEWCOUNT(jsonObject.optInt("VIEWCOUNT"));
								newsEntities.add(newsEntity);
						        
							}
							newsPage = page + 1;
							// The whole accumulated list is redrawn, not just the new page.
							showNews(newsEntities); 
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseBody, Throwable error) {
							super.onFailure(statusCode, headers, responseBody,
									error);
							clearNews();
							ToastUtil.show(getActivity(),
									"暂无数据");
							
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Ends the refresh spinner after both success and failure.
							refreshView.onRefreshComplete();
							
						}
					});
		} else {
			// Without a network the list and views are cleared instead of requesting.
			clearNews();
		}
	}

	private void clearNews() {
		newsEntities.clear();
		newsContainer.removeAllViews();
		ToastUtil.show(getActivity(), "暂无数据");
		refreshView.onRefreshComplete();
	}

	LinearLayout newsContainer;
	private void showNews(List<HomeNewsEntity> newsEntities) {
		// An empty list returns early and leaves the views already shown in place.
		if (newsEntities == null || newsEntities != null && newsEntities.size() == 0) {
			
			return ;
		}
		newsContainer.removeAllViews() ;
		for (int i = 0; i < newsEntities.size(); i++) {
			// Views are built only while attached, since NewsView needs the activity as its
			// context.
			if (getActivity() != null) {
				NewsView newsView = new NewsView(getActivity());
				newsView.bindTo(newsEntities.get(i), newsContainer) ; 
			}
		}
	};
}
