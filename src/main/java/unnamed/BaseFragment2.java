package unnamed;

import android.support.v4.app.Fragment;

/**
 * A fragment that its host builds and binds itself (the news tabs, the lost-and-found lists).
 */
public class BaseFragment2 extends Fragment {
}
