package com.wisorg.wisedu;

import static com.wisorg.wisedu.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wisorg.lostfound.activities.*;
import com.wisorg.msc.openapi.lostfound.TLfItem;
import com.wisorg.whlgdx.R;
import com.wisorg.wisedu.bean.launcher.LauncherHandler;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LostFoundTest {

	private Activity activity;
	private View root;

	@Before
	public void seed() {
		for (int i = 1; i <= 6; i++) {
			server().data.lostFound.add(new TLfItem(i, true, "alice", "a-found" + i, "at " + i));
		}
		server().data.lostFound.add(new TLfItem(7, true, "bob", "b-found7", "at 7"));
		server().data.lostFound.add(new TLfItem(8, false, "bob", "b-lost8", "at 8"));
		server().data.lostFound.add(new TLfItem(9, false, "alice", "a-lost9", "at 9"));
		new LauncherHandler().start(RuntimeEnvironment.getApplication(), "biz://lostfound");
		activity = Robolectric.buildActivity(LostFoundActivity.class, nextStarted()).setup().get();
		root = activity.getWindow().getDecorView();
	}

	/** The list's rows: item titles, and "search" for the search item. */
	private List<String> rows() {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lf_listview)).getRefreshableView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			rows.add(row instanceof TLfItem ? ((TLfItem) row).getTitle() : "search");
		}
		return rows;
	}

	private void tab(String name, String shows) throws Exception {
		findText(root, name).performClick();
		waitFor(() -> findText(root, shows) != null);
	}

	@Test
	public void publicListsOpenDetailsAndSearch() throws Exception {
		waitFor(() -> findText(root, "b-found7") != null);
		// Found lists newest first: five items, then the search row.
		assertEquals(Arrays.asList("b-found7", "a-found6", "a-found5", "a-found4", "a-found3", "search"), rows());
		((View) findText(root, "b-found7").getParent().getParent()).performClick();
		Intent detail = nextStarted();
		assertEquals(LFDetailActivity_.class.getName(), detail.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(LFDetailActivity_.class, detail).setup().get();
		assertNotNull(findText(screen.getWindow().getDecorView(), "b-found7\nbob\n\nat 7"));
		// The title text sits three levels below the list.
		ListView list = (ListView) findText(root, "b-found7").getParent().getParent().getParent();
		// Scrolling to row 5 lays out the search row, whose click opens the search with isFound
		// true.
		list.setSelection(5);
		waitFor(() -> findText(root, "Search found things") != null);
		((View) findText(root, "Search found things").getParent().getParent()).performClick();
		Intent search = nextStarted();
		assertEquals(LFSearchActivity_.class.getName(), search.getComponent().getClassName());
		assertTrue(search.getBooleanExtra("isFound", false));
		tab("Lost", "b-lost8");
		// Lost lists its two items, and a click on a lost item starts nothing.
		assertEquals(Arrays.asList("a-lost9", "b-lost8"), rows());
		((View) findText(root, "b-lost8").getParent().getParent()).performClick();
		assertNull(nextStarted());
	}

	/**
	 * My found's first page holds five items; scrolling to the last and pulling up asks for the
	 * next.
	 */
	private void pullUpMyFound() throws Exception {
		tab("My found", "a-found6");
		assertEquals(Arrays.asList("a-found6", "a-found5", "a-found4", "a-found3", "a-found2"), rows());
		PullToRefreshListView listView = (PullToRefreshListView) activity.findViewById(R.id.lf_listview);
		listView.getRefreshableView().setSelection(4);
		waitFor(() -> findText(root, "a-found2") != null);
		pull(listView, false);
	}

	/**
	 * Leaving My found for My lost and coming back shows My found from its first page again. The
	 * pull-up then adds a-found1, the one item left, with the No more items toast: six rows in all
	 * and no search row.
	 */
	@Test
	public void myListsPageUntilThereIsNoMore() throws Exception {
		signIn("alice");
		pullUpMyFound();
		tab("My lost", "a-lost9");
		assertEquals(Arrays.asList("a-lost9"), rows());
		pullUpMyFound();
		waitFor(() -> rows().contains("a-found1"));
		assertEquals("No more items", ShadowToast.getTextOfLatestToast());
		assertEquals(6, rows().size());
	}

	@Test
	public void showsEmptyErrorAndChangedItems() throws Exception {
		// As a guest, My found fails with the retry text. Carol owns nothing, so My lost shows the
		// empty text.
		tab("My found", "Loading failed, tap to retry");
		signIn("carol");
		tab("My lost", "Nothing here yet");
		tab("Found", "b-found7");
		// An action_data_changed broadcast with is_new true adds the item. The same intent, with
		// its extras replaced and is_new false, replaces the listed item of the same id, so
		// b-found7 gives way to its new title.
		Intent changed = new Intent("action_data_changed").putExtra("data", new TLfItem(20, true, "carol", "c-found20", "here"))
				.putExtra("is_new", true);
		activity.sendBroadcast(changed);
		waitFor(() -> findText(root, "c-found20") != null);
		activity.sendBroadcast(changed.putExtra("data", new TLfItem(7, true, "bob", "b-found7 again", "there")).putExtra("is_new", false));
		waitFor(() -> findText(root, "b-found7 again") != null);
		assertNull(findText(root, "b-found7"));
	}
}
