/*
 * Drives MainActivity through Robolectric against the config that the splash would store. Before
 * each test, the served config is written into the shared preference file and camera and storage
 * permissions are granted. The ad and launch counters are set to 100, far above the loads any test
 * makes, so counted ads and prompts stay off unless a test lowers them. Tests then launch the
 * activity, press its views or call the WebView's clients directly. They read back what the shadow
 * WebView loaded or evaluated, which dialogs or toasts appeared, and which intents or downloads
 * were started.
 */
package com.nortalia.xxtik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.nortalia.xxtik.utils.Config;
import com.nortalia.xxtik.utils.HelperClass;
import com.nortalia.xxtik.utils.ShareApp;
import com.nortalia.xxtik.utils.SharedPreferenceClass;
import com.nortalia.xxtik.utils.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.Map;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The served config with any overrides merged in. Tests read their expected URLs and scripts
     * from it, so the assertions follow whatever the stubs serve.
     */
    private JSONObject config;

    /** Stores the stand-in's config as the splash does, with the given keys and values over it. */
    @Before
    public void storeConfig() throws Exception {
        config = SplashTest.servedConfig();
        store("load-ads-counter", "100", "load-ads-counter-navigation-bar", "100", "app-launch-counter", "100");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void store(String... keysAndValues) throws Exception {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        SharedPrefsUtils pref = new SharedPrefsUtils(RuntimeEnvironment.getApplication());
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            pref.writeSharedPrefs(key, config.getString(key));
        }
    }

    /**
     * setup() runs the activity through create, start and resume and returns it. Each call builds
     * a new instance, while the preferences persist between calls in one test, which the switch
     * and launch-count tests rely on.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static WebView webView(Activity main) {
        return main.findViewById(R.id.myWebView);
    }

    private static String lastLoaded(Activity main) {
        return shadowOf(webView(main)).getLastLoadedUrl();
    }

    private static void click(Activity main, int id) {
        click(main.findViewById(id));
    }

    /**
     * The main looper is drained after the click so that anything the click posted runs before the
     * caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a fake activity for the intent with the shadow PackageManager, so package-manager
     * lookups for that intent find an app. For example, "camera.app" gets the activity
     * "camera.app.Main".
     */
    private static void installAppFor(Intent intent, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /**
     * Sets both wifi and mobile info to the same state, so the activity sees the same answer
     * whichever network type it checks.
     */
    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
        }
    }

    @Test
    public void drawerItemsLoadTheirLinks() throws Exception {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main, R.id.btnDrawer);
        // 60 frames of 16 ms give about a second of animation time; the assertion that follows
        // proves the drawer has finished opening by then.
        for (int frame = 0; frame < 60; frame++) {
            // Robolectric draws nothing: run the frames whose drawing moves the drawer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ListView options = main.findViewById(R.id.optionsLV);
        // List positions 1 to 8 load these config keys in this order. Position 0 is the expandable
        // entry, checked below.
        String[] links = {"google-link", "youtube-link", "home-link", "twitter-link", "instagram-link",
                "facebook-link", "downloads1-link", "downloads2-link"};
        for (int i = 1; i <= links.length; i++) {
            shadowOf(options).performItemClick(i);
            assertEquals(config.getString(links[i - 1]), lastLoaded(main));
        }

        // Clicking position 0 expands its dropdown. Fresh views from the adapter then show that
        // entry opened with white text while the other rows stay black. Its two buttons load the
        // same links as items 1 and 2.
        shadowOf(options).performItemClick(0);
        View chosen = options.getAdapter().getView(0, null, options);
        View other = options.getAdapter().getView(1, null, options);
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.dropdownLayout).getVisibility());
        assertEquals(Color.WHITE, ((TextView) chosen.findViewById(R.id.optionname)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) other.findViewById(R.id.optionname)).getCurrentTextColor());
        chosen.findViewById(R.id.btnBusiness).performClick();
        assertEquals(config.getString("google-link"), lastLoaded(main));
        chosen.findViewById(R.id.btnTech).performClick();
        assertEquals(config.getString("youtube-link"), lastLoaded(main));
    }

    @Test
    public void bottomNavigationShowsOptionsAndLoadsLinks() throws Exception {
        MainActivity main = launch();
        AHBottomNavigation navigation = main.findViewById(R.id.bottom_navigation);

        // Tab 0 opens the options card instead of loading a link. Tabs 1 to 3 load the home,
        // more-apps and downloads1 links.
        navigation.getViewAtPosition(0).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.optionsLayout).getVisibility());
        navigation.getViewAtPosition(1).performClick();
        assertEquals(config.getString("home-link"), lastLoaded(main));
        navigation.getViewAtPosition(2).performClick();
        assertEquals(config.getString("more-apps"), lastLoaded(main));
        navigation.getViewAtPosition(3).performClick();
        assertEquals(config.getString("downloads1-link"), lastLoaded(main));
    }

    @Test
    public void directAdsComeEveryCountedLoadAndNavBarClick() throws Exception {
        // With both counters at 3, every third counted step loads the direct-ads URL instead.
        // Trace: the start URL is load 1 and item 1 is load 2. Item 2 would be load 3, so it shows
        // the ad, and item 3 starts over with home-link.
        store("load-ads-counter", "3", "load-ads-counter-navigation-bar", "3");
        MainActivity main = launch();
        ListView options = main.findViewById(R.id.optionsLV);
        String ad = config.getString("direct-ads-url");

        assertEquals(config.getString("url-name"), lastLoaded(main));
        shadowOf(options).performItemClick(1);
        assertEquals(config.getString("google-link"), lastLoaded(main));
        shadowOf(options).performItemClick(2);
        assertEquals(ad, lastLoaded(main));
        shadowOf(options).performItemClick(3);
        assertEquals(config.getString("home-link"), lastLoaded(main));

        // The options-card buttons keep their own count. btnMore (1) and btnClose (2) leave
        // home-link, and btnMore (3) loads the ad. Item 4 then loads twitter-link as the list's
        // second counted load. After that, btnClose (1) and btnMore (2) leave that page, and
        // btnClose (3) loads the ad again.
        click(main, R.id.btnMore);
        click(main, R.id.btnClose);
        assertEquals(config.getString("home-link"), lastLoaded(main));
        click(main, R.id.btnMore);
        assertEquals(ad, lastLoaded(main));
        shadowOf(options).performItemClick(4);
        click(main, R.id.btnClose);
        click(main, R.id.btnMore);
        assertEquals(config.getString("twitter-link"), lastLoaded(main));
        click(main, R.id.btnClose);
        assertEquals(ad, lastLoaded(main));
    }

    @Test
    public void optionsCardNavigatesTheWebView() {
        MainActivity main = launch();
        ShadowWebView web = shadowOf(webView(main));
        View optionsLayout = main.findViewById(R.id.optionsLayout);

        // btnMore shows the options card and btnClose removes it from layout (GONE rather than
        // INVISIBLE).
        click(main, R.id.btnMore);
        assertEquals(View.VISIBLE, optionsLayout.getVisibility());
        click(main, R.id.btnClose);
        assertEquals(View.GONE, optionsLayout.getVisibility());

        // With no back history, btnBack asks whether to quit, and the negative button keeps the
        // activity open.
        click(main, R.id.btnBack);
        androidx.appcompat.app.AlertDialog quit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(quit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());

        // Two history entries, with the page on the second, give btnBack, btnNext and btnRefresh
        // something to act on. Each one reaches the WebView exactly once, and after the refresh
        // the last loaded URL is still the second page.
        web.pushEntryToHistory("http://127.0.0.1:8383/one");
        web.pushEntryToHistory("http://127.0.0.1:8383/two");
        webView(main).loadUrl("http://127.0.0.1:8383/two");
        click(main, R.id.btnBack);
        assertEquals(1, web.getGoBackInvocations());
        click(main, R.id.btnNext);
        assertEquals(1, web.getGoForwardInvocations());
        click(main, R.id.btnRefresh);
        assertEquals(1, web.getReloadInvocations());
        assertEquals("http://127.0.0.1:8383/two", lastLoaded(main));
        // The system back key takes the same path as btnBack while history remains, so the back
        // count reaches 2.
        main.onBackPressed();
        assertEquals(2, web.getGoBackInvocations());

        // Once the back calls have used up the history, btnBack shows the quit dialog again, and
        // its positive button finishes the activity.
        click(main, R.id.btnBack);
        quit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(quit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsTheOfflineLayoutAndRetryReloads() throws Exception {
        // Both networks are set to disconnected, then the mobile entry is removed as well, so the
        // offline check must cope with missing mobile info.
        setConnected(false);
        // A wifi-only device has no mobile network info.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.offlineLayout).getVisibility());
        assertEquals(View.GONE, webView(main).getVisibility());

        // The test reconnects and loads another page first, so the final assertion shows that
        // retry itself hides the offline layout and reloads url-name.
        setConnected(true);
        webView(main).loadUrl("about:blank");
        click(main, R.id.btnRetry);
        assertEquals(View.GONE, main.findViewById(R.id.offlineLayout).getVisibility());
        assertEquals(View.VISIBLE, webView(main).getVisibility());
        assertEquals(config.getString("url-name"), lastLoaded(main));
    }

    @Test
    public void floatSwitchKeepsItsStateAcrossLaunches() {
        // The switch starts checked. Unchecking it is remembered, so a fresh launch reads it
        // unchecked.
        CompoundButton floatSwitch = launch().findViewById(R.id.floatSwitch);
        assertTrue(floatSwitch.isChecked());
        floatSwitch.setChecked(false);
        assertFalse(((CompoundButton) launch().findViewById(R.id.floatSwitch)).isChecked());
    }

    @Test
    public void downloadAsksAndEnqueuesOnYesOnly() {
        MainActivity main = launch();
        String url = "http://127.0.0.1:8383/files/tool.bin";
        // The cookie stored for the download URL must reappear as a Cookie header on the queued
        // request.
        CookieManager.getInstance().setCookie(url, "session=1");
        shadowOf(webView(main)).getDownloadListener()
                .onDownloadStart(url, "TestAgent", "attachment; filename=\"tool.bin\"", "application/octet-stream", 10);

        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // For a disposition naming tool.bin, the test expects the prompt to say tool.apk and the
        // destination to end in /Download/tool.apk. Only the positive button enqueues, and the
        // request carries the cookie and the caller's user agent.
        assertEquals("File name: tool.apk", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("Cookie", "session=1")));
        assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("User-Agent", "TestAgent")));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/tool.apk"));

        // With no disposition or MIME type the prompt still appears. The negative button enqueues
        // nothing, so the count stays at 1.
        shadowOf(webView(main)).getDownloadListener().onDownloadStart(url, "TestAgent", null, null, 10);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, shadowOf(dm).getRequestCount());

        // A blob: URL is refused even after yes: nothing is enqueued, and a toast says only web
        // links can be downloaded.
        shadowOf(webView(main)).getDownloadListener().onDownloadStart("blob:http://127.0.0.1:8383/x", "TestAgent", null, null, 10);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("Only web links can be downloaded.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens a file chooser through the WebChromeClient with a callback that stores whatever array
     * it receives. It checks that the activity started an ACTION_CHOOSER for a result, then
     * delivers the given result code and data. received starts as {Uri.EMPTY}, so a callback that
     * passes null shows up as a change to null.
     */
    private Uri[][] chooseFile(MainActivity main, int resultCode, Intent data) {
        Uri[][] received = {{Uri.EMPTY}};
        WebChromeClient chrome = shadowOf(webView(main)).getWebChromeClient();
        chrome.onShowFileChooser(webView(main), value -> received[0] = value, null);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(main).receiveResult(chooser.intent, resultCode, data);
        return received;
    }

    @Test
    public void chosenUploadReachesThePage() {
        MainActivity main = launch();
        Uri picked = Uri.parse("content://files/report.pdf");
        // A picked content URI comes back as a one-element array, and cancelling hands null to the
        // page.
        assertArrayEquals(new Uri[]{picked}, chooseFile(main, Activity.RESULT_OK, new Intent().setData(picked))[0]);
        assertNull(chooseFile(main, Activity.RESULT_CANCELED, null)[0]);
    }

    @Test
    public void cameraPhotoReachesThePage() {
        // With a camera app installed, an OK result without data is answered with the photo file.
        // It comes back as a file: URI to a .jpg that already exists on disk.
        installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "camera.app");
        MainActivity main = launch();

        Uri[] received = chooseFile(main, Activity.RESULT_OK, null)[0];
        File photo = new File(received[0].getPath());
        assertEquals("file", received[0].getScheme());
        assertTrue(photo.getName().endsWith(".jpg") && photo.exists());
    }

    @Test
    public void ratingPromptComesAfterTheLaunchCount() throws Exception {
        // Marking the app as shared keeps the share prompt away, so only the rating dialog can
        // show. With the launch counter at 2, launch 1 shows nothing and launch 2 shows the
        // prompt.
        store("app-launch-counter", "2", "load-ads-counter-navigation-bar", "2");
        SharedPreferenceClass.setBoolean(RuntimeEnvironment.getApplication(), HelperClass.SHARE_KEY, true);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = launch();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());

        // "Later" closes the prompt and leaves url-name loaded. With the navigation counter at 2,
        // a single btnClose is then enough to load the direct-ads URL.
        rate.findViewById(R.id.txt_later).performClick();
        assertFalse(rate.isShowing());
        assertEquals(config.getString("url-name"), lastLoaded(main));
        click(main, R.id.btnClose);
        assertEquals(config.getString("direct-ads-url"), lastLoaded(main));

        // The prompt returns on launch 4, the next multiple of 2, and "rate now" also loads the
        // direct-ads URL in that launch's WebView.
        launch();
        main = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ratenow).performClick();
        assertEquals(config.getString("direct-ads-url"), lastLoaded(main));
    }

    @Test
    public void sharePromptComesOnTheSecondLaunchUntilShared() {
        Context app = RuntimeEnvironment.getApplication();
        // Launch 1 shows nothing; launch 2 shows the share prompt and resets the stored share
        // launch count to 0.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = launch();
        androidx.appcompat.app.AlertDialog share = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.share_text),
                ((TextView) share.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, SharedPreferenceClass.getLong(app, ShareApp.SHARE_LAUNCH_COUNT, -1));

        // Yes records the share and starts a chooser around an ACTION_SEND whose text is
        // Config.L_SHARE followed by the package name. After that, two more launches add no shown
        // dialogs.
        click(share.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(SharedPreferenceClass.getBoolean(app, HelperClass.SHARE_KEY));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Config.L_SHARE + "com.nortalia.xxtik", send.getStringExtra(Intent.EXTRA_TEXT));

        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fullscreenVideoAndNewWindows() {
        MainActivity main = launch();
        WebChromeClient chrome = shadowOf(webView(main)).getWebChromeClient();
        FrameLayout container = main.findViewById(R.id.fullscreenContainer);
        int orientation = main.getRequestedOrientation();
        View video = new View(main);
        boolean[] hidden = {false};

        // Showing a custom view puts it in the fullscreen container, makes the container visible
        // and forces landscape. Hiding it empties the container, calls the page's callback and
        // restores the orientation saved before.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(video, container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(0, container.getChildCount());
        assertTrue(hidden[0]);
        assertEquals(orientation, main.getRequestedOrientation());

        String popup = "http://127.0.0.1:8383/popup";
        // A new-window request takes its URL from the tapped anchor's hit-test result and opens it
        // with ACTION_VIEW, outside the WebView.
        shadowOf(webView(main)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, popup));
        chrome.onCreateWindow(webView(main), false, true, null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(popup, opened.getDataString());
    }

    @Test
    public void pageLoadsShowTheSpinnerAndInjectTheAdScripts() throws Exception {
        // The pop-button script counter is set to 2, and the static try count is reset to 0 so
        // injection starts from a known count in this test.
        store("popunder-button-counter", "2");
        MainActivity.timesTriedToInjectPopButtonAds = 0;
        MainActivity main = launch();
        WebView web = webView(main);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View spinner = main.findViewById(R.id.cv_progressbar);
        String page = "http://127.0.0.1:8383/page";
        String popunder = config.getString("popunder-ads-script");

        // The spinner shows from page start until finish. The first finish evaluates only the
        // popunder script. The second finish, reaching the counter of 2, evaluates popunder plus
        // the site-button script. Finishing the direct-ads URL evaluates nothing new, so the last
        // script is unchanged.
        client.onPageStarted(web, page, null);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        client.onPageFinished(web, page);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(popunder, shadowOf(web).getLastEvaluatedJavascript());
        client.onPageFinished(web, page);
        assertEquals(popunder + config.getString("site-button-ads-script"), shadowOf(web).getLastEvaluatedJavascript());
        client.onPageFinished(web, config.getString("direct-ads-url"));
        assertEquals(popunder + config.getString("site-button-ads-script"), shadowOf(web).getLastEvaluatedJavascript());

        client.onPageStarted(web, page, null);
        // An error on a subresource (isForMainFrame false) still hides the spinner that
        // onPageStarted showed.
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(page); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, null);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void sslErrorCancelsTheLoadAndSaysWhy() {
        MainActivity main = launch();
        WebView web = webView(main);
        boolean[] cancelled = {false};
        // The handler only records cancel(). The expired-certificate error must cancel the load
        // and show a dialog stating the reason.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        SslCertificate certificate = new SslCertificate("127.0.0.1", "test", new Date(0), new Date(0));
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(SslError.SSL_EXPIRED, certificate, "https://127.0.0.1:8383/"));

        assertTrue(cancelled[0]);
        assertEquals("The certificate has expired. The page could not be loaded securely.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void linksLoadInPlaceOrGoToAnApp() {
        MainActivity main = launch();
        WebView web = webView(main);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // http and https links return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8383/a"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://127.0.0.1:8383/b"));
        // An intent: link whose url parameter is http is loaded in place. One whose url parameter
        // is a file: URL is consumed without loading, so the last URL stays the earlier page.
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://open?url=http://127.0.0.1:8383/c#scheme=http;end"));
        assertEquals("http://127.0.0.1:8383/c", lastLoaded(main));
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://open?url=file:///data/local/page.html#scheme=http;end"));
        assertEquals("http://127.0.0.1:8383/c", lastLoaded(main));

        String mail = "mailto:someone@example.com";
        // A mailto: link with no app to handle it gives a toast and starts nothing. Once a handler
        // is installed, the same link starts it with the link as its data.
        assertTrue(client.shouldOverrideUrlLoading(web, mail));
        assertEquals("No application found to handle this request.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(mail)), "mail.app");
        assertTrue(client.shouldOverrideUrlLoading(web, mail));
        assertEquals(mail, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
