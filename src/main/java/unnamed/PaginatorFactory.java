package unnamed;

import android.content.Context;

import com.wisorg.whlgdx.R;

/**
 * Gives each lost-and-found list its Paginator, sized by the integer settings.
 */
public class PaginatorFactory {

	public static Paginator getInstance(Context context) {
		return new Paginator(context.getResources().getInteger(R.integer.lf_page_size),
				context.getResources().getInteger(R.integer.lf_search_threshold));
	}
}
