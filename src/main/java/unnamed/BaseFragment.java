/*
 * Builds each screen as a vertical LinearLayout with a TitleBar above the inflated content, and
 * ties the fragment's lifecycle to injection and the event publisher. Subclasses build their view
 * through inflateView or inflateContentView and override the empty hooks for the title bar, the
 * forward action and events. Registration in onCreate is paired with unregistration in onDestroy,
 * so events reach the fragment only between the two.
 */
package unnamed;

import android.app.*;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.LinearLayout;

import com.wisorg.msc.core.MscGuice;
import com.wisorg.sdk.model.entity.AppEventBus;
import com.wisorg.widget.titlebar.TitleBar;

/**
 * A screen of the app: a title bar over its content, whose left and right actions call onBackAction
 * and onGoAction. Its @Inject fields are filled from MscGuice, and AppEventBus events reach
 * onMessageNotify.
 */
public class BaseFragment extends Fragment {

	/**
	 * Reports edit-mode and page changes on the home screen; this class never calls it, and only
	 * holds the field for subclasses.
	 */
	public interface HomeCallback {
		void onEditModeChanged(boolean editMode);

		void onPageChanged(int page);
	}

	protected HomeCallback homeCallback;
	protected ViewPager.OnPageChangeListener pageSelectedListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs before registration, so an event forwarded to onMessageNotify already
		// finds the @Inject fields set.
		MscGuice.getInjector().injectMembers(this);
		AppEventPublisher.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy means the publisher no longer delivers to a
		// fragment that is being torn down.
		AppEventPublisher.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * The publisher's handler for AppEventBus events; it only forwards to onMessageNotify, which
	 * subclasses override.
	 */
	public void onEventMainThread(AppEventBus event) {
		onMessageNotify(event);
	}

	protected View inflateView(int layoutRes) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		TitleBar titleBar = new TitleBar(getActivity());
		root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Inflating against root with attachToRoot false resolves the layout's own params in a
		// LinearLayout, but the view is then added with the params on the next line.
		View content = LayoutInflater.from(getActivity()).inflate(layoutRes, root, false);
		// Height 0 with weight 1 lets the content take all the height left below the title bar,
		// which only wraps its content.
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		titleBar.getLeftView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackAction();
			}
		});
		titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onGoAction();
			}
		});
		// Called after both click listeners are set, so a subclass gets a fully wired bar to fill
		// in.
		initTitleBar(titleBar);
		return root;
	}

	protected View inflateContentView(int layoutRes) {
		return inflateView(layoutRes);
	}

	public void initTitleBar(TitleBar titleBar) {
	}

	public void onBackAction() {
		getActivity().finish();
	}

	public void onGoAction() {
	}

	public void onMessageNotify(AppEventBus event) {
	}

	/**
	 * Returns true when it left an edit mode, so that a back press goes no further.
	 */
	public boolean exitEditMode() {
		// The default false lets the back press carry on as normal.
		return false;
	}

	public AppConfig getConfig() {
		// A new AppConfig is built on every call.
		return new AppConfig(getActivity());
	}

	public Application getApplication() {
		return getActivity().getApplication();
	}

	public void doActivity(Class<? extends Activity> activity) {
		startActivity(new Intent(getActivity(), activity));
	}
}
