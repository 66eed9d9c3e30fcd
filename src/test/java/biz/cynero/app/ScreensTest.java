/*
 * Opens the app's screens under Robolectric, as the launcher or another screen would, and checks
 * which bundled page each one loads for its code extra. Launch.start resolves the launcher intent,
 * while open builds a screen from an intent carrying only the code. Launch.loaded reads the URL
 * from the web view's shadow and stops the load, which never finishes here.
 */
package biz.cynero.app;

import static biz.cynero.app.Launch.appView;
import static biz.cynero.app.Launch.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import biz.cynero.app.actions.CategoryAction;
import biz.cynero.app.actions.LocationAction;
import biz.cynero.app.plugin.AMapPlugin;
import biz.cynero.app.plugin.ActivityPlugin;
import biz.cynero.app.plugin.BMapPlugin;
import biz.cynero.app.plugin.MediaPlugin;

import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String WWW = "file:///android_asset/www/";

    private static Activity open(Class<? extends Activity> screen, String code) {
        // Robolectric fills in the component, so the only extra is code, which may be null.
        return Robolectric.buildActivity(screen, new Intent().putExtra("code", code)).setup().get();
    }

    @Test
    public void launcherStartsCategoryActionOnItsDefaultPageWithThePlugins() throws Exception {
        // A null code adds no extra, so the launcher's screen falls back to its default page.
        Activity activity = Launch.start(null);
        PluginManager plugins = appView(activity).getPluginManager();
        assertEquals(WWW + "demo/empty.html", loaded(activity));
        assertTrue(activity instanceof CategoryAction);
        assertTrue(plugins.getPlugin("ActivityPlugin") instanceof ActivityPlugin);
        assertTrue(plugins.getPlugin("MediaPlugin") instanceof MediaPlugin);
        assertTrue(plugins.getPlugin("AMapPlugin") instanceof AMapPlugin);
        assertTrue(plugins.getPlugin("BMapPlugin") instanceof BMapPlugin);
    }

    @Test
    public void categoryLoadsTheShippedPageOfItsCode() throws Exception {
        Activity activity = open(CategoryAction.class, "FOOD");
        assertEquals(WWW + "showmap/view.html", loaded(activity));
        // AssetManager.open throws if the file is missing, so this proves the loaded page is
        // actually shipped in the assets.
        activity.getAssets().open("www/showmap/view.html").close();
    }

    @Test
    public void locationLoadsThePageOfItsCodeElseItsDefault() throws Exception {
        assertEquals(WWW + "cycling/locations.html", loaded(open(LocationAction.class, "BYCYCLE")));
        // A code the screen does not recognise, such as NONE, gets its default page rather than an
        // error.
        assertEquals(WWW + "location/view.html", loaded(open(LocationAction.class, "NONE")));
    }
}
