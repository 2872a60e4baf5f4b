package settings;

import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

/**
 * Settings held in a map, sorted by name.
 */
public class MapSettings implements Settings {
	private final TreeMap<String, String> values = new TreeMap<>();

	@Override
	public void set(String name, String value) {
		values.put(name, value);
	}

	@Override
	public Locale getLocale(String name) {
		// "de" is the language alone, "de_AT" the language with its country.
		String[] parts = values.get(name).split("_", 2);
		return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
	}

	@Override
	public Set<String> getSettingsKeyset() {
		return values.keySet();
	}

	@Override
	public String toString(String name) {
		return values.get(name);
	}
}
