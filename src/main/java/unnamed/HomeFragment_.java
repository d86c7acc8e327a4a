/*
 * Completes HomeFragment by setting its fields in the two lifecycle steps. The application,
 * visitor and launcher handler are assigned before super.onCreate, so the parent's onCreate,
 * including BaseFragment's injection and registration, runs with them set. The seven view fields
 * are looked up from fragment_home only after super.onViewCreated, and initListeners runs once all
 * of them are bound.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wisorg.sdk.ui.view.advance.lancher.*;
import com.wisorg.whlgdx.R;
import com.wisorg.widget.views.DynamicEmptyView;
import com.wisorg.wisedu.activity.theme.Workspace;
import com.wisorg.wisedu.application.LauncherApplication;
import com.wisorg.wisedu.bean.Visitor;
import com.wisorg.wisedu.bean.launcher.LauncherHandler;

/**
 * HomeFragment as the app shows it: binds its application, visitor and launcher handler before it is
 * created, and the views of fragment_home once they exist, then starts its listeners.
 */
public final class HomeFragment_ extends HomeFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		application = (LauncherApplication) getActivity().getApplication();
		visitor = new Visitor(getActivity());
		launcherHandler = new LauncherHandler();
		// Must stay after the three assignments above, or the parent onCreate would see them
		// unset.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each cast throws ClassCastException if the view with that id has another type, and a
		// missing id leaves the field null.
		posterContainer = (LinearLayout) view.findViewById(R.id.posterContainer);
		workspace = (Workspace) view.findViewById(R.id.workspace);
		pageIndicator = (CirclePageIndicator) view.findViewById(R.id.pageIndicator);
		refreshView = (PullToRefreshScrollView) view.findViewById(R.id.refreshView);
		dynamicEmptyView = (DynamicEmptyView) view.findViewById(R.id.dynamicEmptyView);
		dragLayer = (DragLayer) view.findViewById(R.id.dragLayer);
		newsContainer = (LinearLayout) view.findViewById(R.id.newsContainer);
		// Runs last, so the listeners it starts find every view field already set.
		initListeners();
	}
}
