/*
 * Drives each plugin of a CategoryAction screen directly, the way a page's exec call reaches it,
 * and checks both the plugin's answer and what it did on the Android side. The call helper finds
 * the plugin by service name in the screen's PluginManager and keeps its first PluginResult. The
 * ShadowActivity records any screens the plugin started, and each assertion takes the next one
 * from it. install makes the shadow package manager report an app, so the map tests can check the
 * refusal before it and the hand-off after it.
 */
package biz.cynero.app;

import static biz.cynero.app.Launch.appView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import biz.cynero.app.actions.CategoryAction;
import biz.cynero.app.actions.LocationAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Plugin calls as a page makes them: the plugin registered under its service name, given raw JSON arguments. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * Six values: start latitude, longitude and name, then the same three for the end, as the
     * BMapPlugin assertions below read them; both map plugins echo this exact string as their OK
     * message.
     */
    private static final String ROUTE = "[30.5,114.25,\"Start\",30.75,114.5,\"End\"]";
    private Activity activity;
    private ShadowActivity screen;

    @Before
    public void start() {
        // Built with no intent, so the screen has no code extra; setup runs create, start and
        // resume, which registers the plugins and begins loading a page.
        activity = Robolectric.buildActivity(CategoryAction.class).setup().get();
        screen = shadowOf(activity);
    }

    @After
    public void stopLoading() throws Exception {
        // The page that setup began loading never finishes under Robolectric, so each test stops
        // the load rather than leave Cordova's timer running past it.
        appView(activity).stopLoading();
    }

    /** The first answer: Cordova ignores those after it. */
    private PluginResult call(String service, String action, String rawArgs) throws Exception {
        // A one-element array lets the anonymous callback store the result; if the plugin never
        // answers, it stays null and call returns null.
        PluginResult[] first = new PluginResult[1];
        // The plugin gets the JSON array text unparsed, as a page would send it; the
        // CallbackContext needs no web view because its sendPluginResult is overridden and never
        // forwards the result.
        appView(activity).getPluginManager().getPlugin(service).execute(action, rawArgs,
                new CallbackContext("1", null) {
                    @Override
                    public void sendPluginResult(PluginResult result) {
                        if (first[0] == null) {
                            first[0] = result;
                        }
                    }
                });
        return first[0];
    }

    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    private static void assertAnswer(Status status, String message, PluginResult result) {
        // getStatus returns an int, the ordinal of the Status enum, so the expected status is
        // converted the same way before comparing.
        assertEquals(status.ordinal(), result.getStatus());
        assertEquals(message, result.getStrMessage());
    }

    @Test
    public void activityPluginStartsTheNamedScreen() throws Exception {
        // Expects OK with an empty message, and a started intent naming the class passed as the
        // only argument.
        assertAnswer(Status.OK, "", call("ActivityPlugin", "start", "[\"" + LocationAction.class.getName() + "\"]"));
        assertEquals(LocationAction.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activityPluginStartsTheScreenWithThePairsAsExtras() throws Exception {
        // The second argument is split on & and =, so code=HOT&from=home becomes two string
        // extras: code is HOT and from is home.
        call("ActivityPlugin", "startWithArg", "[\"" + CategoryAction.class.getName() + "\",\"code=HOT&from=home\"]");
        Intent started = screen.getNextStartedActivity();
        assertEquals(CategoryAction.class.getName(), started.getComponent().getClassName());
        assertEquals("HOT", started.getStringExtra("code"));
        assertEquals("home", started.getStringExtra("from"));
    }

    @Test
    public void activityPluginStartsNothingForAnUnknownClassAndRefusesMissingArguments() throws Exception {
        // Only the absence of a started screen is checked for a class name that does not resolve;
        // the answer itself is not.
        call("ActivityPlugin", "start", "[\"biz.cynero.app.actions.NoSuchAction\"]");
        assertNull(screen.getNextStartedActivity());
        // An empty array gives no class name, and the plugin answers with the JSON_EXCEPTION
        // status.
        assertEquals(Status.JSON_EXCEPTION.ordinal(), call("ActivityPlugin", "start", "[]").getStatus());
    }

    @Test
    public void activityPluginBackFinishesTheScreen() throws Exception {
        call("ActivityPlugin", "back", "[]");
        // back starts no screen, so the calling screen finishing is the only trace it leaves.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityPluginAnswersTheManifestsVersionName() throws Exception {
        // The answer must equal the versionName from the manifest the test runs with, here 1.0.
        assertAnswer(Status.OK, "1.0", call("ActivityPlugin", "getVersion", "[]"));
    }

    @Test
    public void mediaPluginPlaysTheVideoForResultAndRefusesMissingArguments() throws Exception {
        call("MediaPlugin", "playview", "[\"file:///sdcard/Movies/clip.mp4\"]");
        // A start for result is queued apart from plain starts, so it is read with
        // getNextStartedActivityForResult.
        IntentForResult played = screen.getNextStartedActivityForResult();
        assertEquals(1, played.requestCode);
        assertEquals(Intent.ACTION_VIEW, played.intent.getAction());
        assertEquals(Uri.parse("file:///sdcard/Movies/clip.mp4"), played.intent.getData());
        assertEquals("video/mp4", played.intent.getType());
        assertEquals(Status.JSON_EXCEPTION.ordinal(), call("MediaPlugin", "playview", "[]").getStatus());
    }

    @Test
    public void aMapPluginNeedsTheAMapAppAndSixArguments() throws Exception {
        // Before install, full arguments get the not-installed message, and two arguments get a
        // Json Error message that echoes the raw arguments.
        assertAnswer(Status.ERROR, "没有安装高德地图客户端", call("AMapPlugin", "forward", ROUTE));
        assertAnswer(Status.ERROR, "Json Error![30.5,114.25]", call("AMapPlugin", "forward", "[30.5,114.25]"));
        // Neither refused call starts anything.
        assertNull(screen.getNextStartedActivity());

        // Once the shadow package manager knows the package, the same route is accepted and echoed
        // back.
        install("com.autonavi.minimap");
        assertAnswer(Status.OK, ROUTE, call("AMapPlugin", "forward", ROUTE));
        Uri route = screen.getNextStartedActivity().getData();
        // The app is reached through its own URI scheme, and the end's name travels as dname.
        assertEquals("androidamap", route.getScheme());
        assertEquals("End", route.getQueryParameter("dname"));
    }

    @Test
    public void bMapPluginHandsTheRouteToTheBaiduMapApp() throws Exception {
        assertAnswer(Status.ERROR, "您未安装百度地图或版本过低!", call("BMapPlugin", "forward", ROUTE));
        assertNull(screen.getNextStartedActivity());

        install("com.baidu.BaiduMap");
        assertAnswer(Status.OK, ROUTE, call("BMapPlugin", "forward", ROUTE));
        Intent route = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        assertEquals("latlng:30.5,114.25|name:Start", route.getData().getQueryParameter("origin"));
        assertEquals("latlng:30.75,114.5|name:End", route.getData().getQueryParameter("destination"));
    }
}
