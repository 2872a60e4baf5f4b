package settings;

import java.util.Locale;
import java.util.Set;

/**
 * Named settings, kept as text.
 */
public interface Settings {
	public void set(String name, String value);

	/**
	 * Reads a value such as "de" or "de_AT" as a locale.
	 */
	public Locale getLocale(String name);

	public Set<String> getSettingsKeyset();

	/**
	 * Returns the value's text, or null if it is not set.
	 */
	public String toString(String name);
}
