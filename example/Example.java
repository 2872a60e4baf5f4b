import core.io.Application;

/**
 * A short application on this library: it shows what it read and saves name=value arguments
 * into its settings (~/.core-example.cfg).
 */
public class Example extends Application {
	public Example() {
		super(".core-example.cfg");
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	public static void main(String[] args) {
		Example app = new Example();
		System.out.println("version: " + app.getVersion());
		System.out.println("website: " + app.getManifestValue("website"));
		for (String name : app.getSettings().getSettingsKeyset()) {
			System.out.println("setting " + name + "=" + app.getSettings().toString(name));
		}
		System.out.println("greeting: " + app.getResourceManager().getString("greeting"));
		System.out.println("locales: " + app.getLocales());
		for (String arg : args) {
			String[] pair = arg.split("=", 2);
			app.getSettings().set(pair[0], pair[1]);
		}
		app.quit();
	}
}
