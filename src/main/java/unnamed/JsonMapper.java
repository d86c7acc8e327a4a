package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads JSON into the app's beans.
 */
public class JsonMapper {

	private final Gson gson = new Gson();

	public <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
