package gui.resource;

/**
 * Localized strings of the current locale.
 */
public interface ResourceManager {
	public String getString(String key);
}
