/*
 * Smoke tests that each screen comes up under Robolectric. The splash has a content view, main
 * loads the stored url-name, About puts one child into its frame, and the privacy screen holds an
 * AdView.
 */
package com.nortalia.xxtik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;
import com.nortalia.xxtik.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void splashOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(android.R.id.content));
    }

    @Test
    public void mainOpensWithTheStoredConfig() {
        // Values are written as strings, the only form SharedPrefsUtils stores. Only url-name is
        // checked, and the loaded URL must match it exactly.
        SharedPrefsUtils pref = new SharedPrefsUtils(RuntimeEnvironment.getApplication());
        pref.writeSharedPrefs("url-name", "http://127.0.0.1/start");
        pref.writeSharedPrefs("load-ads-counter", "5");
        pref.writeSharedPrefs("app-launch-counter", "5");
        pref.writeSharedPrefs("popunder-button-counter", "2");
        pref.writeSharedPrefs("load-ads-counter-navigation-bar", "3");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        WebView webView = main.findViewById(R.id.myWebView);
        assertEquals("http://127.0.0.1/start", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheAboutPage() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        ViewGroup frame = about.findViewById(R.id.about);
        // Exactly one child is expected in the about frame, the built about page view.
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void privacyPolicyHoldsTheAdView() {
        PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        ViewGroup adContainer = privacy.findViewById(R.id.adView);
        // The first child of the adView container must be an AdView instance, not just any view.
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
    }
}
