package com.nortalia.xxtik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

/**
 * The app's start, as its host does it here (not a test): with the config stand-in serving
 * stubs/, it launches the launcher activity that the manifest names, lets the app fetch its
 * config, follows it from screen to screen and prints each screen and the URL its WebView loaded.
 * Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(Paths.get("stubs"));
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                Class<? extends Activity> screen =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                System.out.println("Screen: " + screen.getSimpleName());
                WebView webView = activity.findViewById(R.id.myWebView);
                if (webView != null) {
                    System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
                }
                Intent[] next = new Intent[1];
                SplashTest.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 3000);
                intent = next[0] != null && next[0].getComponent() != null ? next[0] : null;
            }
        } finally {
            server.stop();
        }
    }
}
