/*
 * Stores each read news id as a key in a private preferences file, and a key that exists means the
 * news was read. The class is a Guice singleton, so every getInstance call shares the same
 * preferences.
 */
package unnamed;

import android.content.*;

import com.google.inject.*;
import com.wisorg.msc.core.MscGuice;
import com.wisorg.wisedu.application.LauncherApplication;

/**
 * The ids of the news that the user has read, kept across restarts.
 */
@Singleton
public class ReadRecord {

	private final SharedPreferences preferences;

	@Inject
	ReadRecord(LauncherApplication application) {
		preferences = application.getSharedPreferences("read_news", Context.MODE_PRIVATE);
	}

	public static ReadRecord getInstance() {
		// Returns the injector's single instance because of @Singleton, not a new record on each
		// call.
		return MscGuice.getInjector().getInstance(ReadRecord.class);
	}

	public boolean isRead(long id) {
		return preferences.contains(String.valueOf(id));
	}

	public void markRead(long id) {
		// commit writes synchronously, so the mark is stored before the call returns.
		preferences.edit().putBoolean(String.valueOf(id), true).commit();
	}
}
