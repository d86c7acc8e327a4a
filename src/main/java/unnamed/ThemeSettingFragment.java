/*
 * Lets the user pick the home screen's theme. The names from R.array.index_themes appear as
 * single-choice rows, with the row whose position equals the theme number ThemeUtil has saved
 * already checked. Tapping a row saves its position as the theme at once.
 */
package unnamed;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.wisorg.whlgdx.R;
import com.wisorg.widget.titlebar.TitleBar;

public class ThemeSettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflateView(android.R.layout.list_content);
		ListView list = (ListView) view.findViewById(android.R.id.list);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(R.array.index_themes)));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setItemChecked(ThemeUtil.getIndexTheme(getActivity()), true);
		list.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void initTitleBar(TitleBar titleBar) {
		titleBar.setMode(6);
		titleBar.setLeftActionImage(R.drawable.com_tit_bt_back);
		titleBar.setTitleName(String.valueOf(getActivity().getTitle()));
		titleBar.setBackgroundResource(ThemeUtil.getTitleBarBackground(getActivity()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is stored as is, so the order of R.array.index_themes must match the theme
		// numbers ThemeUtil reads, with row 0 as theme 0.
		ThemeUtil.setIndexTheme(getActivity(), position);
	}
}
