package gui.resource;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import core.io.Application;

/**
 * Parses the strings of one locale from the application's locale folder, named as
 * Application.getLocales() reads them: "_de.properties" or "de_AT.properties".
 */
public class PropertiesResourceManager implements ResourceManager {
	private final Properties strings = new Properties();

	public PropertiesResourceManager(Application app, Locale locale) throws IOException {
		String country = locale.getCountry();
		String name = (country.isEmpty() ? "_" + locale.getLanguage() : locale.getLanguage() + "_" + country) + ".properties";
		Path file = app.getExecPath().resolve("locale").resolve(name);
		try (Reader in = Files.newBufferedReader(file, Application.UTF8)) {
			strings.load(in);
		}
	}

	@Override
	public String getString(String key) {
		return strings.getProperty(key);
	}
}
