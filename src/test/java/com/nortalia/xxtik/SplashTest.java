/*
 * Runs SplashActivity against a local ConfigServer that serves a folder's config.json, then runs
 * the main looper until the outcome appears. The stubs' config is stored in preferences and leads
 * on to MainActivity. A version-code of 5 shows an update dialog instead. A folder without
 * config.json gives an error toast. With no active network, nothing is fetched. servedConfig and
 * idleUntil are shared with the other test classes.
 */
package com.nortalia.xxtik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nortalia.xxtik.utils.SharedPrefsUtils;

import configserver.ConfigServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Folder holding the default config.json, resolved against the working directory.
     */
    private static final Path STUBS = Paths.get("stubs");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ConfigServer server;

    /**
     * Stops the server a test started, even after a failed assertion; tests that never call serve
     * leave it null.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The served file is a JSON array, and its first element is the config object.
     */
    static JSONObject servedConfig() throws Exception {
        return new JSONArray(new String(Files.readAllBytes(STUBS.resolve("config.json")))).getJSONObject(0);
    }

    private void serve(Path configFolder) throws Exception {
        server = new ConfigServer(configFolder);
        server.start();
    }

    /** Runs the main looper, where Volley and the splash timer hand their work, until the condition holds. */
    static void idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Waits at most millis of wall-clock time and checks the condition before each pass. On
        // timeout it returns silently, so callers must assert afterwards. The 20 ms sleep gives
        // work on other threads time to post its result.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void currentVersionStoresTheConfigAndOpensMain() throws Exception {
        serve(STUBS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(splash::isFinishing, 10000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JSONObject config = servedConfig();
        SharedPrefsUtils pref = new SharedPrefsUtils(splash);
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every key except version-code and redirect-package must be stored, with the same
            // string value that config.getString gives.
            if (!key.equals("version-code") && !key.equals("redirect-package")) {
                assertEquals(key, config.getString(key), pref.readSharedPrefsString(key, null));
            }
        }

        // Starting main with the exact intent the splash sent must load url-name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView webView = main.findViewById(R.id.myWebView);
        assertEquals(config.getString("url-name"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void otherVersionAsksToGetTheNewOne() throws Exception {
        // The same config with version-code 5 is written to a temporary folder and served from
        // there instead of the stubs.
        JSONObject config = servedConfig().put("version-code", 5);
        Files.write(folder.getRoot().toPath().resolve("config.json"), new JSONArray().put(config).toString().getBytes());
        serve(folder.getRoot().toPath());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download Latest APK File Now !",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Yes opens redirect-package with ACTION_VIEW and finishes the splash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(config.getString("redirect-package"), view.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedConfigRequestSaysSo() throws Exception {
        // The empty temporary folder has no config.json, so the request fails.
        serve(folder.getRoot().toPath());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);

        assertEquals("Could not load the app settings. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkItAsksToConnectAndFetchesNothing() throws Exception {
        serve(STUBS);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The condition never holds, so this runs the looper for the full second, giving any fetch
        // time to happen before asserting that none did.
        idleUntil(() -> false, 1000);

        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        assertNull(new SharedPrefsUtils(splash).readSharedPrefsString("url-name", null));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
