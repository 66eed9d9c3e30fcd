package biz.cynero.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.lang.reflect.Field;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android's launcher does: mvn -q test -Dtest=Launch [-Dcode=FOOD] */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Builds the launcher's own screen from the manifest, so a change of launcher activity needs
     * no test edit. The code extra is added only when a code is given.
     */
    static Activity start(String code) throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (code != null) {
            intent.putExtra("code", code);
        }
        // The intent names its class only as a string. asSubclass throws if the manifest's
        // launcher is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen's Cordova web view, which CordovaActivity keeps protected. */
    static CordovaWebView appView(Activity activity) throws ReflectiveOperationException {
        // Looked up on CordovaActivity itself, since getDeclaredField does not search the
        // superclasses of the screen's class.
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return (CordovaWebView) field.get(activity);
    }

    /** The URL the screen loaded; cancels Cordova's load timer, as the page never finishes here. */
    static String loaded(Activity activity) throws ReflectiveOperationException {
        CordovaWebView view = appView(activity);
        view.stopLoading();
        return shadowOf((WebView) view.getView()).getLastLoadedUrl();
    }

    @Test
    public void launch() throws Exception {
        System.out.println(loaded(start(System.getProperty("code"))));
    }
}
