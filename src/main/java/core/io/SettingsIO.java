/*
 * Declares saving and loading of settings, plus access to the live settings object.
 */
package core.io;

import java.io.IOException;

import settings.Settings;

public interface SettingsIO {
	public void saveSettings() throws IOException;
	public void loadSettings() throws IOException;
	
	public Settings getSettings();
}
