/*
 * Tests the base application class through a small subclass. It checks that settings start from
 * manifest defaults plus the subclass hook, that saved settings override those defaults, that
 * manifest updates are written back to manifest.dat, and that locale strings load or fail
 * according to the saved locale. Each test names its own settings file and starts it empty through
 * fresh().
 */
package core.io;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class ApplicationTest {
	static class TestApp extends Application {
		TestApp(String settingsFile, boolean localizations) {
			super(null, settingsFile, localizations);
		}

		TestApp(String subDir) {
			super(subDir, "test.cfg", false);
		}

		/**
		 * Sets "hook" so startsFromTheManifest can check that building an instance runs this hook.
		 */
		@Override
		protected void setAdditionalDefaultSettings() {
			settings.set("hook", "ran");
		}

		@Override
		public String getVersion() {
			return "1";
		}
	}

	/**
	 * Deletes any settings file left from an earlier run, so the returned app starts from
	 * defaults. The path comes from a throwaway instance built without localizations, so no locale
	 * strings are loaded for it.
	 */
	private static TestApp fresh(String settingsFile, boolean localizations) throws Exception {
		Files.deleteIfExists(new TestApp(settingsFile, false).settingsPath);
		return new TestApp(settingsFile, localizations);
	}

	@Test
	void startsFromTheManifest() throws Exception {
		TestApp app = fresh("start.cfg", false);
		assertEquals("Test", app.getManifestValue("name"));
		assertEquals("red", app.getSettings().toString("color"));
		assertEquals("ran", app.getSettings().toString("hook"));
		assertEquals(app.getExecPath().resolve("start.cfg"), app.settingsPath);
		assertEquals(app.getExecPath().resolve("cfg"), app.getConfigurationPath());
		// A sub directory that does not exist is expected to make construction throw.
		assertThrows(RuntimeException.class, () -> new TestApp("missing/"));
	}

	@Test
	void savedSettingsLoadOverDefaults() throws Exception {
		TestApp app = fresh("keep.cfg", false);
		app.getSettings().set("color", "blue");
		app.saveSettings();
		assertTrue(Files.readAllLines(app.settingsPath).contains("color=blue"));
		// A second instance reads the saved file, so the saved value wins over the manifest
		// default "red".
		assertEquals("blue", new TestApp("keep.cfg", false).getSettings().toString("color"));
	}

	@Test
	void updatesTheManifest() throws Exception {
		TestApp app = fresh("update.cfg", false);
		app.updateManifest("build", "2");
		assertEquals("2", app.getManifestValue("build"));
		Path manifest = app.getExecPath().resolve("manifest.dat");
		assertTrue(Files.readAllLines(manifest).contains("build=2"));
		assertTrue(Files.readAllLines(manifest).contains("name=Test"));
		// A null value is expected to be rejected instead of written.
		assertThrows(IllegalArgumentException.class, () -> app.updateManifest("build", null));
	}

	@Test
	void loadsStringsOfTheChosenLocale() throws Exception {
		// With no locale saved, the strings that load are expected to give "Servus".
		assertEquals("Servus", fresh("strings.cfg", true).getResourceManager().getString("greeting"));
		// Built without localizations, so it can rewrite the locale setting that each later
		// instance then loads.
		TestApp german = new TestApp("strings.cfg", false);
		german.getSettings().set("locale", "de");
		german.saveSettings();
		assertEquals("Hallo", new TestApp("strings.cfg", true).getResourceManager().getString("greeting"));
		german.getSettings().set("locale", "fr");
		german.saveSettings();
		// listsLocales finds only de and de_AT, so a saved "fr" is expected to make construction
		// with localizations fail.
		assertThrows(RuntimeException.class, () -> new TestApp("strings.cfg", true));
	}

	@Test
	void listsLocales() throws Exception {
		List<Locale> locales = fresh("locales.cfg", false).getLocales();
		assertEquals(2, locales.size());
		assertTrue(locales.contains(new Locale("de")));
		assertTrue(locales.contains(new Locale("de", "AT")));
	}
}
