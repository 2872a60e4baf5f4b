package core.io;

import gui.resource.PropertiesResourceManager;
import gui.resource.ResourceManager;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.swing.JOptionPane;

import settings.MapSettings;
import settings.Settings;

import util.StringUtil;

/**
 * The basic application. It handles the manifest, settings and provides methods to access the classpath and local configuration paths.
 */
public abstract class Application implements SettingsIO {
	protected Path execPath;
	protected Path configPath;
	protected Path settingsPath;
	
	protected Settings settings;
	
	protected ResourceManager rm;

	public static final Charset UTF8 = Charset.forName("UTF-8");

	protected Map<String, String> otherManifestVals;
	
	/**
	 * Creates a new application. It is assumed that the classpath contains configuration files (typically in the cfg subfolder) in the classpath that have a different name than the
	 * local, used configuration files.
	 * This constructor parses localized strings as well.
	 * @param settingsFile the name of the desired local settings file that is used to persist the settings
	 */
	public Application(String settingsFile) {
		this(null, settingsFile, true);
	}
	
	/**
	 * Creates a new application. It is assumed that the classpath contains configuration files (typically in the cfg subfolder) in the classpath that have a different name than the
	 * local, used configuration files.
	 * @param subDir the classpath prefix of the manifest file, or null
	 * @param settingsFile the name of the desired local settings file that is used to persist the settings
	 * @param localizations whether localized strings are loaded
	 */
	public Application(String subDir, String settingsFile, boolean localizations) {

		//build the name of the manifest file
		String defaultManifestFile = "manifest.dat";
		String manifestFile = subDir != null ? subDir + defaultManifestFile : defaultManifestFile; 
		
		settings = new MapSettings();

		//this is the classpath URL that points to the manifest file
		URL manifestUrl = ClassLoader.getSystemClassLoader().getResource(manifestFile);
		try {
			if (manifestUrl == null) {
				throw new FileNotFoundException("config files not found");
			}
			
			//this is the path that points to the manifest file
			Path manifestPath = Paths.get(manifestUrl.toURI());

			execPath = manifestPath.getParent();
			
			//directory prefix of the manifest file, substituted for %EXEC_PATH% in manifest values
			String manifestPathString = manifestPath.toString();
			// Prefix up to the classpath root, e.g. "/opt/app/manifest.dat" minus "manifest.dat"
			// gives "/opt/app/". It is quoted so that backslashes and dollar signs count literally
			// as replacement text.
			String execPathPrefix = Matcher.quoteReplacement(manifestPathString.substring(0, manifestPathString.length() - manifestFile.length()));
			
			//Parse the manifest
			List<String> manifest = Files.readAllLines(manifestPath, UTF8);
			
			// A key=value line before any section header makes the switch on null throw, which
			// aborts construction.
			Section section = null;
			
			for (String option : manifest) {
				// Headers must match exactly, with no surrounding spaces. An unknown header leaves
				// the previous section active.
				if (option.equals("[default]")) {
					section = Section.default_settings;
					continue;
				} 
				if (option.equals("[general]")) {
					section = Section.general;
					continue;
				}
				// The line splits on the first '=', so values may contain '='. Lines without '='
				// are ignored.
				int index = option.indexOf('=');
				if (index > -1) {
					String key = option.substring(0, index).trim();
					String value = option.substring(index + 1).trim();
					switch (section) {
					case general:
						if (key.equals("settingsPath")) {
							// Each placeholder is replaced once, then settingsFile is appended. If
							// the manifest has no settingsPath, it stays null and loadSettings
							// fails.
							settingsPath = Paths.get(StringUtil.replaceFirst(StringUtil.replaceFirst(value, "%EXEC_PATH%", execPathPrefix), "%HOME%", System.getProperty("user.home"))).resolve(settingsFile);
						} else {
							if (otherManifestVals == null) {
								otherManifestVals = new HashMap<>();
							}
							otherManifestVals.put(key, value);
						}
						break;
					case default_settings:
						// Manifest defaults are set before loadSettings runs, so persisted values
						// override them.
						settings.set(key, value);
					}
				}
			}
			
			// This runs after the manifest defaults and before the saved settings load, so saved
			// values still win.
			setAdditionalDefaultSettings();
			
			//load the settings
			loadSettings();

			configPath = execPath.resolve("cfg");

			if (localizations) {
				// This reads "locale" only after saved settings are loaded, so the user's choice
				// applies.
				rm = new PropertiesResourceManager(this, settings.getLocale("locale"));
			}
			
		} catch (Exception e) {
			// Any failure is shown in a dialog and rethrown, so construction never completes with
			// missing paths.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.getMessage());
			throw new RuntimeException(e);
		}
	}

	/**
	 * Called from the constructor, so subclass field initializers have not run yet.
	 */
	protected void setAdditionalDefaultSettings() {

	}

	protected enum Section {
		general,
		default_settings
	}
	
	public Settings getSettings() {
		return settings;
	}

	public Path getExecPath() {
		return execPath;
	}

	public ResourceManager getResourceManager() {
		return rm;
	}
	
	public List<Locale> getLocales() {
		LinkedList<Locale> locales = new LinkedList<>();
		Path localizationDir = execPath.resolve("locale");
		
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(localizationDir, new DirectoryStream.Filter<Path>() {

			@Override
			public boolean accept(Path entry) throws IOException {
				String fn = entry.getFileName().toString();
				// Hidden files are skipped. charAt(0) cannot fail, because the name ends in
				// ".properties".
				if (fn.endsWith(".properties") && fn.charAt(0) != '.') {
					return true;
				}
				return false;
			}
			
		})) {
			for (Path file : stream) {
				String fn = file.getFileName().toString();
				// "_de.properties" gives Locale("de"), and "de_AT.properties" gives Locale("de",
				// "AT"). Names shorter than this throw.
				if (fn.startsWith("_")) {
					locales.add(new Locale(fn.substring(1, 3)));
				} else {
					locales.add(new Locale(fn.substring(0, 2), fn.substring(3, 5)));
				}
			}
			return locales;
		} catch (IOException e) {
			e.printStackTrace();
			// Returns null, not an empty list, if the locale folder cannot be read.
			return null;
		}
	}
	
	/**
	 * Saves the settings to the predefined settingsPath.
	 */
	@Override
	public void saveSettings() throws IOException {		
		// Existing contents are truncated. Each key is written as name=value, which loadSettings
		// reads back by splitting on the first '=' and trimming.
		try (BufferedOutputStream out = new BufferedOutputStream(Files.newOutputStream(settingsPath, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE))) {
		
			Set<String> keys = settings.getSettingsKeyset();
			for (String name : keys) {
				String value = settings.toString(name);
				// Keys without a string form are printed and left out of the file.
				if (value == null) {
					System.out.println(name);
					continue;
				}
				write(out, name);
				write(out, "=");
				write(out, value);
				write(out, "\n");
			}
		}
	}

	private void write(BufferedOutputStream out, String s) throws IOException {
		out.write(s.getBytes(UTF8));
	}
	
	/**
	 * Loads the settings according to the predefined settingsPath.
	 */
	@Override
	public void loadSettings() throws IOException {
		// Without a saved file, the manifest and hook defaults stay in effect.
		if (Files.exists(settingsPath)) {
			List<String> settingList = Files.readAllLines(settingsPath, UTF8);
			for (String line : settingList) {
				int separatorIndex = line.indexOf('=');
				if (separatorIndex > -1) {
					String name = line.substring(0, separatorIndex).trim();
					String value = line.substring(separatorIndex + 1).trim();
					settings.set(name, value);
				}
			}
		}
	}
	
	public void quit() {
		try {
			saveSettings();
		} catch (IOException e) {
			// A failed save is only printed; the process still exits.
			e.printStackTrace();
		}
		System.exit(0);
	}
	
	public synchronized void updateManifest(String name, String newValue) throws IOException {
		if (newValue != null) {
			Path mf = execPath.resolve("manifest.dat");
			// The whole file is read before truncation, because opening it for writing empties it.
			List<String> lines = Files.readAllLines(mf, UTF8);
			try (BufferedOutputStream out = new BufferedOutputStream(Files.newOutputStream(mf, DEFAULT_WRITE_OPTIONS))) {
				for (String line : lines) {
					int index = line.indexOf('=');
					if (index > -1) {
						// Key and value are written trimmed. Every matching key in any section is
						// replaced, and headers are copied unchanged.
						String key = line.substring(0, index).trim();
						String val = line.substring(index + 1).trim();
						out.write(key.getBytes(UTF8));
						out.write('='); 
						if (key.equals(name)) {
							out.write(newValue.getBytes(UTF8));
						} else {
							out.write(val.getBytes(UTF8));
						}
					} else {
						out.write(line.getBytes(UTF8));
					}
					out.write('\n');
				}
			}
			if (otherManifestVals == null) {
				otherManifestVals = new HashMap<>();
			}
			// The cache is updated even when the file has no such key.
			otherManifestVals.put(name, newValue);
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	public String getManifestValue(String name) {
		if (otherManifestVals != null) {
			return otherManifestVals.get(name);
		}
		return null;
	}
	
	public Path getConfigurationPath() {
		return configPath;
	}
	
	public abstract String getVersion();

	public static final StandardOpenOption[] DEFAULT_WRITE_OPTIONS = new StandardOpenOption[] {StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE};

	
}
