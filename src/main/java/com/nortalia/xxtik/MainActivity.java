/*
 * Hosts a full-screen WebView browser whose start page, shortcut links, ad link, scripts and
 * counters all come from string values read out of shared preferences in onCreate. Drawer and
 * bottom-bar navigation go through ShowDirectAds, which swaps every Nth requested link for the
 * direct ad link. Toolbar and dialog buttons feed a second counter in DirectAdsNoLinkNavBar, and
 * the static injectAdsScript runs stored JavaScript in the page on a third counter. The inner
 * chrome client handles full-screen video, new-window requests, console logging and file uploads,
 * passing the upload callback to onActivityResult through shared fields. onCreate must finish
 * reading preferences and binding views before any listener fires, since every handler reads those
 * fields.
 */
package com.nortalia.xxtik;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.nortalia.xxtik.utils.Config;
import com.nortalia.xxtik.utils.HelperClass;
import com.nortalia.xxtik.utils.SharedPreferenceClass;
import com.nortalia.xxtik.utils.SharedPrefsUtils;
import com.nortalia.xxtik.utils.ShareApp;
import com.nortalia.xxtik.utils.Utilities;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single View.OnClickListener for the drawer, more, close, back, next and refresh
 * buttons, and dispatches on the view id in onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, Config {

    private static final String TAG = "MainActivity";

    // Creating Variable For SharedPrefs Class
    public static SharedPrefsUtils pref;

    // Creating WebView
    public static WebView mwebView;

    // Creating Views For Xml Layout
    SwitchCompat floatSwitch;
    CardView optionsLayout;
    LinearLayout btnClose;
    LinearLayout btnBack, btnNext, btnRefresh;
    ImageView btnMore;
    Button btnRetry;
    SpinKitView cv_progressbar;
    LinearLayout offlineLayout;
    DrawerLayout drawer_layout;
    /**
     * Static so the static injectAdsScript can read it; it holds a decimal string that is parsed
     * on every injection call.
     */
    public static String popunder_button_inject_counter;
    /**
     * Static call counter for injectAdsScript; it starts at 0 and keeps its value across activity
     * instances in the same process.
     */
    public static int timesTriedToInjectPopButtonAds;


    /**
     * Preference keys under which app_launched stores the first-launch time, the running launch
     * count and the opt-out flag.
     */
    public static String RATE_FIRST_LAUNCH = "trend_rate_lunch";
    public static String RATE_LAUNCH_COUNT = "trend_rate_launch_count";
    public static String DONT_SHOW_AGAIN = "trend_rate_not_show";
    /**
     * Holds the most recent rating dialog so its button listeners can dismiss it.
     */
    static private Dialog dialog;

    /**
     * Start page, loaded at the end of onCreate through ShowDirectAds and again by checkConnection
     * when coming back from the offline layout.
     */
    private String url;
    public String homelink;
    public String googlelink;
    public String youtubelink;
    public String twitterlink;
    public String instagramlink;
    public String facebooklink;
    public String moreapps;
    public String downloads1link;
    public String downloads2link;
    /**
     * Loaded in place of the requested page by both counters and by the rating dialog's rate
     * button; static like the other fields that static code shares.
     */
    public static String directadslink;
    /**
     * Threshold string for ShowDirectAds, parsed on every call.
     */
    public String loadadcounter;
    /**
     * Threshold string for app_launched: the launch count at which the rating dialog appears.
     */
    public String applaunchcounter;
    /**
     * Threshold string for DirectAdsNoLinkNavBar.
     */
    public String loadads_nav_bar;
    /**
     * Per-instance counters that start at 0 for each new activity, unlike the static injection
     * counter.
     */
    int timesTriedToShowDirectAds = 0;
    int timesTriedDirectAdsNoLinkNavBar = 0;
    /**
     * 1 when the switch is on and 0 when it is off; it mirrors floatSwitch and is persisted
     * through Utilities.
     */
    int switchcheck = 0;

    private AHBottomNavigation bottomNavigation;
    /**
     * The order in which items are added fixes the tab positions 0 to 3 that onTabSelected
     * switches on.
     */
    private ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();

    // Request Id For Permission
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    ImageView btnDrawer;
    ListView optionsLV;
    /**
     * -1 means no drawer row is selected; onItemClick sets it and getView reads it to choose which
     * row to highlight.
     */
    int drawerpos = -1;
    OptionsAdapter optionsAdapter;

    /**
     * Parallel to opions: both arrays have nine entries, and each index is also the case number in
     * the drawer click switch.
     */
    Integer opions_icons_white[] = {
            R.drawable.baseline_menu_24,
            R.drawable.google,
            R.drawable.youtube_24,
            R.drawable.worldnews,
            R.drawable.twitter_chat_24,
            R.drawable.instagram,
            R.drawable.fb_chat_24,
            R.drawable.download_24,
            R.drawable.downloading_24
    };


    /**
     * Index 3 is labelled Home and loads homelink; index 0 only opens the dropdown inside the
     * drawer.
     */
    String opions[] = {
            "Main Menu",
            "Google",
            "YouTube",
            "Home",
            "Twitter",
            "Instagram",
            "Facebook",
            "Download 01",
            "Download 02"
    };

    /**
     * The start page is loaded last, through ShowDirectAds, so even the first screen counts toward
     * the direct ad counter.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Going Fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Initializing Shared Prefs
        pref = new SharedPrefsUtils(this);

        // Reading The Urls From Shared Prefs
        url = pref.readSharedPrefsString("url-name", "");

        homelink = pref.readSharedPrefsString("home-link", "");
        googlelink = pref.readSharedPrefsString("google-link", "");
        youtubelink = pref.readSharedPrefsString("youtube-link", "");
        twitterlink = pref.readSharedPrefsString("twitter-link", "");
        instagramlink = pref.readSharedPrefsString("instagram-link", "");
        facebooklink = pref.readSharedPrefsString("facebook-link", "");

        // Reading Download URLs, More Apps, Direct Ads And Counters.
        downloads1link = pref.readSharedPrefsString("downloads1-link", "");
        downloads2link = pref.readSharedPrefsString("downloads2-link", "");
        moreapps = pref.readSharedPrefsString("more-apps", "");
        directadslink = pref.readSharedPrefsString("direct-ads-url", "");
        // Every value defaults to the empty string when its key is absent, but the counter strings
        // must hold decimal integers. ShowDirectAds, DirectAdsNoLinkNavBar, injectAdsScript and
        // app_launched parse them with Integer.parseInt or Long.parseLong, which throw
        // NumberFormatException on an empty or non-numeric string.
        loadadcounter = pref.readSharedPrefsString("load-ads-counter", "");
        applaunchcounter = pref.readSharedPrefsString("app-launch-counter", "");
        popunder_button_inject_counter = pref.readSharedPrefsString("popunder-button-counter", "");
        loadads_nav_bar = pref.readSharedPrefsString("load-ads-counter-navigation-bar", "");

        // Initializing Views with ID's From Xml Layout
        floatSwitch = findViewById(R.id.floatSwitch);
        optionsLayout = findViewById(R.id.optionsLayout);
        btnClose = findViewById(R.id.btnClose);
        btnBack = findViewById(R.id.btnBack);
        btnNext = findViewById(R.id.btnNext);
        btnRefresh = findViewById(R.id.btnRefresh);
        btnMore = findViewById(R.id.btnMore);
        btnRetry = findViewById(R.id.btnRetry);
        cv_progressbar = findViewById(R.id.cv_progressbar);
        offlineLayout = findViewById(R.id.offlineLayout);
        bottomNavigation = findViewById(R.id.bottom_navigation);


        drawer_layout = findViewById(R.id.drawer_layout);
        btnDrawer = findViewById(R.id.btnDrawer);
        optionsLV = findViewById(R.id.optionsLV);

        // Initializing WebView From Xml Layout
        mwebView = findViewById(R.id.myWebView);

        // Adding Web Chrome Client
        mwebView.setWebChromeClient(new myChromeClient(this));

        checkAndRequestPermissions();

        Utilities.initWebView(mwebView, cv_progressbar, this);

        // Decides whether the WebView or the offline layout is visible at startup.
        checkConnection();

        // Read before the change listener below is attached, so the setChecked calls that restore
        // the state do not write it back to storage.
        switchcheck = Utilities.getSwitchState(this);

        btnDrawer.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        optionsLayout.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);

        optionsAdapter = new OptionsAdapter();
        optionsLV.setAdapter(optionsAdapter);

        optionsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped row; notifyDataSetChanged makes every visible row redraw so
                // getView can move the highlight.
                drawerpos = position;
                optionsAdapter.notifyDataSetChanged();

                // Row 0 leaves the drawer open so the dropdown that getView shows for it stays
                // visible.
                if (position > 0) {
                    drawer_layout.closeDrawer(Gravity.START);

                }

                // Cases follow the opions indices. Each link goes through ShowDirectAds, so any
                // tap may load the direct ad link instead.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        ShowDirectAds(googlelink);
                        break;
                    case 2:

                        ShowDirectAds(youtubelink);
                        break;
                    case 3:
                        ShowDirectAds(homelink);
                        break;
                    case 4:
                        ShowDirectAds(twitterlink);
                        break;
                    case 5:
                        ShowDirectAds(instagramlink);
                        break;
                    case 6:

                        ShowDirectAds(facebooklink);
                        break;
                    case 7:

                        ShowDirectAds(downloads1link);
                        break;
                    case 8:
                        ShowDirectAds(downloads2link);
                        break;


                }
            }
        });


        // Checking For LocalStorage Switch State
        if (switchcheck == 1) {
            floatSwitch.setChecked(true);

        } else {
            floatSwitch.setChecked(false);
        }

        // Switch Listener
        floatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is stored on every change, so the next onCreate restores it.
                if (isChecked) {
                    switchcheck = 1;
                    // Storing Switch State To LocalStorage
                    Utilities.storeSwicthState(switchcheck, MainActivity.this);

                } else {
                    switchcheck = 0;
                    // Storing Switch State To LocalStorage
                    Utilities.storeSwicthState(switchcheck, MainActivity.this);
                }
            }
        });

        //Creating Menu Navigation Items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem("Navigation", R.drawable.menu_24, R.color.main_blue_dark);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem("Home", R.drawable.baseline_home_24, R.color.main_blue_dark);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem("More Apps", R.drawable.unfold_more_24, R.color.main_blue_dark);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem("Downloads", R.drawable.downloading_24, R.color.main_blue_dark);

        // Adding Nav Items To Menu
        bottomNavigationItems.add(item1);
        bottomNavigationItems.add(item2);
        bottomNavigationItems.add(item3);
        bottomNavigationItems.add(item4);

        // Setting The Menu With Its Defined Properties
        bottomNavigation.setDefaultBackgroundColor(Color.parseColor("#329AF5"));
        bottomNavigation.setInactiveColor(Color.parseColor("#DDDDDD"));
        bottomNavigation.setAccentColor(Color.parseColor("#ffffff"));
        bottomNavigation.addItems(bottomNavigationItems);

        // Setting Listener On Each Nav Item
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {

            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                // Positions follow the order the items were added: 0 Navigation, 1 Home, 2 More
                // Apps, 3 Downloads.
                switch (position) {
                    case 0:
                        // Showing Up Options Layout Which Contains All Category Buttons
                        optionsLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ShowDirectAds(homelink);
                        break;
                    case 2:


                        ShowDirectAds(moreapps);
                        break;
                    case 3:


                        ShowDirectAds(downloads1link);
                        break;
                    case R.id.btnMore:

                        // Showing Up Options Layout Which Contains All Category Buttons
                        optionsLayout.setVisibility(View.VISIBLE);
                        break;

                }

                // Returning true lets the tab show as selected.
                return true;
            }
        });

        //WebView Download Listener
        mwebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Nothing is downloaded until the user confirms in downloadDialog.
                downloadDialog(downloadUrl, userAgent, contentDisposition, mimeType);
            }
        });

        // Setting Up Listener On Retry Button
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checking For Internet Connection
                checkConnection();
            }
        });

        // Calling Method For Rating Dialog
        if (!SharedPreferenceClass.getBoolean(MainActivity.this, HelperClass.RATE_KEY))
            app_launched(this);
        // Each prompt has its own gate: RATE_KEY skips the rating check above and SHARE_KEY skips
        // this one, while app_launched also checks DONT_SHOW_AGAIN itself.
        if (!SharedPreferenceClass.getBoolean(MainActivity.this, HelperClass.SHARE_KEY))
            ShareApp.app_launched(this);


        // Because this call goes through ShowDirectAds, a threshold of 1 makes even the first page
        // the direct ad link.
        ShowDirectAds(url);
    }

    /**
     * Asks before downloading and shows the name the file will be saved under in the public
     * Downloads directory.
     */
    public void downloadDialog(String downloadUrl, String userAgent, String contentDisposition, String mimeType) {

        // guessFileName builds a name from the Content-Disposition header, the URL and the MIME
        // type.
        String fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
        // String.replace changes every ".bin" in the name, not only a trailing one: "app.bin"
        // becomes "app.apk", and so would "my.bin.x" become "my.apk.x".
        String file = fileName.replace(".bin", ".apk");


        // Show AlertDialog Upon File Detection, Asking User For Downloading

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.downloadtxt);
        builder.setMessage(getString(R.string.filename) + " " + file);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // DownloadManager Takes Only http And https Links, Not blob Or data Ones
                if (!URLUtil.isNetworkUrl(downloadUrl)) {
                    Toast.makeText(MainActivity.this, "Only web links can be downloaded.", Toast.LENGTH_LONG).show();
                    return;
                }

                /*Parsing Link Containing In WebView Through WebViewClient*/
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                // Sends the WebView's cookies and user agent so the server sees the same session
                // that the page had.
                String cookie = CookieManager.getInstance().getCookie(downloadUrl);
                request.addRequestHeader("Cookie", cookie);
                request.addRequestHeader("User-Agent", userAgent);
                request.allowScanningByMediaScanner();
                // The system notification stays visible after the download completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file);
                // The download runs in the system DownloadManager and continues after the dialog
                // closes.
                dm.enqueue(request);

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Back, next and refresh each recheck connectivity, hide the options card and advance the
     * DirectAdsNoLinkNavBar counter; the drawer button only opens the drawer and counts nothing.
     */
    @Override
    public void onClick(View v) {

        // Adding Listener Click On Top Drawer Icon Bar
        switch (v.getId()) {
            case R.id.btnClose:

                // Hiding Options Layout Which Contains All Category Buttons
                optionsLayout.setVisibility(View.GONE);

                // LOAD DIRECT ADS TO USER SCREEN
                DirectAdsNoLinkNavBar();

                break;
            case R.id.btnBack:

                // Checking For Internet Connection
                checkConnection();
                // backmethod runs checkConnection again, and when there is no history left it
                // opens the quit dialog instead of leaving.
                backmethod();

                // Hiding Options Layout Which Contains All Category Buttons
                optionsLayout.setVisibility(View.GONE);

                // LOAD DIRECT ADS TO USER SCREEN
                DirectAdsNoLinkNavBar();

                break;
            case R.id.btnNext:

                // Checking For Internet Connection
                checkConnection();

                // Checks For Next Webpage
                if (mwebView.canGoForward()) {
                    mwebView.goForward();
                }

                // Hiding Options Layout Which Contains All Category Buttons
                optionsLayout.setVisibility(View.GONE);

                // LOAD DIRECT ADS TO USER SCREEN
                DirectAdsNoLinkNavBar();

                break;
            case R.id.btnRefresh:

                // Checking For Internet Connection
                checkConnection();
                mwebView.reload();

                // Hiding Options Layout Which Contains All Category Buttons
                optionsLayout.setVisibility(View.GONE);

                // LOAD DIRECT ADS TO USER SCREEN
                DirectAdsNoLinkNavBar();

                break;
            case R.id.btnMore:

                // Showing Up Options Layout Which Contains All Category Buttons
                optionsLayout.setVisibility(View.VISIBLE);

                // LOAD DIRECT ADS TO USER SCREEN
                DirectAdsNoLinkNavBar();

                break;
            case R.id.btnDrawer:
                drawer_layout.openDrawer(Gravity.START);
                break;
        }
    }


    /**
     * Steps back in history when it can and otherwise asks before quitting, unlike onBackPressed,
     * which falls through to the system back action.
     */
    public void backmethod() {

        // Checking For Internet Connection
        checkConnection();

        // Checks For Back Webpage
        if (mwebView.canGoBack()) {
            mwebView.goBack();
        } else {
            openQuitDialog();
        }
    }

    /**
     * Exit finishes the activity; Cancel has an empty handler, so the dialog just closes.
     */
    public void openQuitDialog() {

        // Creating An AlertDialog
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

        // Adding Title For AlertDialog
        alertDialogBuilder.setTitle(R.string.app_name);

        // Adding Icon For AlertDialog
        alertDialogBuilder.setIcon(R.drawable.xxxtik);

        // Adding Message To AlertDialog
        alertDialogBuilder.setMessage(getString(R.string.quit));

        // Creating Yes Button To AlertDialog
        alertDialogBuilder.setPositiveButton(R.string.exit,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        finish();
                    }
                });

        // Creating No Button To AlertDialog
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

        // Showing AlertDialog
        alertDialogBuilder.show();
    }

    /**
     * Only Wi-Fi and mobile data are checked, in that order; when neither reports connected, for
     * example on Ethernet alone, the offline layout is shown.
     */
    public void checkConnection() {

        //Creating Connectivity Manager Object To Get Connectivity Service
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Creating NetworkInfo Object To Get Information About WiFi Connection
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Creating NetworkInfo Object To Get Information About Mobile Connection
        NetworkInfo dataInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Only Coming Back From The Offline Layout Loads The Start Page Again; Otherwise The Current Page Stays
        boolean wasOffline = offlineLayout.getVisibility() == View.VISIBLE;

        // Checking WiFi Connection Information
        if (wifiInfo != null && wifiInfo.isConnected()) {

            // Load WebPage In WebView If WiFi Is Connected
            if (wasOffline) mwebView.loadUrl(url);
            mwebView.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
        }

        // Checking Mobile Connection Information
        else if (dataInfo != null && dataInfo.isConnected()) {

            // Load WebPage In WebView If Mobile Data Is Connected Through Internet
            if (wasOffline) mwebView.loadUrl(url);
            mwebView.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
        }

        // If Not WiFi Or Mobile Connection Then Show The Offline Layout
        else {
            mwebView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes WebView callbacks into the activity. Full-screen video goes into fullscreenContainer,
     * new-window requests go to another app, and uploads use the activity's uploadCallback and
     * cameraPhotoPath fields.
     */
    @SuppressLint("NewApi")
    public class myChromeClient extends WebChromeClient {
        /**
         * Non-null exactly while a full-screen view is shown; both show and hide use it as their
         * state flag.
         */
        private View customView;
        /**
         * The orientation from before full screen, restored when it ends.
         */
        private int originalOrientation;
        private WebChromeClient.CustomViewCallback customViewCallback;
        private Activity activity;
        private FrameLayout fullscreenContainer;

        public myChromeClient(Activity activity) {
            this.activity = activity;
            fullscreenContainer = activity.findViewById(R.id.fullscreenContainer);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.HitTestResult result = view.getHitTestResult();
            String data = result.getExtra();
            Context context = view.getContext();
            if (data != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                context.startActivity(browserIntent);
            }
            return false;
        }

        @Override
        public void onHideCustomView() {
            // Returns at once when nothing is shown, so a second hide call does nothing.
            if (customView == null)
                return;

            fullscreenContainer.removeView(customView);
            fullscreenContainer.setVisibility(View.GONE);
            customView = null;
            // Tells WebView that the custom view is gone, so the page can leave its full-screen
            // state.
            customViewCallback.onCustomViewHidden();
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            activity.setRequestedOrientation(originalOrientation);

        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while one view is up tears the current one down and drops the
            // new one rather than swapping them.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            originalOrientation = activity.getRequestedOrientation();
            customViewCallback = callback;
            fullscreenContainer.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreenContainer.setVisibility(View.VISIBLE);
            // Full-screen video is forced to landscape; onHideCustomView puts back the saved
            // orientation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        }

        // File Chooser For Web Uploads, Offering Camera Capture Too
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // Only one upload can be pending: an older callback still waiting gets null, which
            // WebView treats as cancelled, before the new one is kept.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
            }
            uploadCallback = filePathCallback;
            Intent intent = null;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(MainActivity.this.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = Utilities.createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                } catch (IOException ex) {
                    Log.e("Webview", "Image file creation failed", ex);
                }
                if (photoFile != null) {
                    // The file: prefix lets onActivityResult parse the path as a Uri when the
                    // chooser result carries no data.
                    cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    intent = takePictureIntent;
                }
            } else {
                intent = takePictureIntent;
            }
            // The chooser's main intent is an any-type document picker; the camera capture, when
            // it is ready, is added as an extra initial choice.
            Intent intentPick = new Intent(Intent.ACTION_GET_CONTENT);
            intentPick.addCategory(Intent.CATEGORY_OPENABLE);
            intentPick.setType("*/*");
            Intent[] intentArray;
            if (intent != null) {
                intentArray = new Intent[]{intent};
            } else {
                intentArray = new Intent[0];
            }
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intentPick);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            // Returning true means the app owns the callback and must answer it, which
            // onActivityResult does.
            MainActivity.this.startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST);
            return true;
        }


        // Console Messages From Webview To Android Studio Logcat
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Forwards page console output to Logcat with its source and position, then lets the
            // default handling run.
            Log.d("MyApplication", consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

    }

    /**
     * Path of the last camera target file, set in onShowFileChooser and read in onActivityResult.
     */
    private String cameraPhotoPath;
    private ValueCallback<Uri> singleUploadCallback;
    /**
     * The pending upload callback; it is cleared once answered.
     */
    private ValueCallback<Uri[]> uploadCallback;
    /**
     * Shares the value 1 with REQUEST_ID_MULTIPLE_PERMISSIONS, but permission results and activity
     * results arrive through different callbacks.
     */
    private static final int FILE_CHOOSER_REQUEST = 1;

    // Hands The Chosen File, Or The Camera Photo, To The Page's Upload Callback; Null When Cancelled
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or with no pending callback, are ignored.
        if (requestCode == FILE_CHOOSER_REQUEST && uploadCallback != null) {
            Uri[] results = null;
            // A cancelled chooser leaves results null, which tells the page that no file was
            // chosen.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    results = new Uri[]{data.getData()};
                } else if (cameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(cameraPhotoPath)};
                }
            }
            uploadCallback.onReceiveValue(results);
            // Cleared so the next chooser does not cancel a callback that has already been
            // answered.
            uploadCallback = null;
        }
    }

    // Methods For Taking Input Permissions From User
    private void checkAndRequestPermissions() {

        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Counts every navigation request. When the count reaches the threshold from loadadcounter, it
     * loads directadslink instead of Link and restarts from zero. With a threshold of 3, the first
     * two calls load their links and the third loads the ad link, dropping the requested page. A
     * threshold of 0 or 1 makes every call load the ad link.
     */
    private void ShowDirectAds(String Link) {
        int adscount = Integer.parseInt(loadadcounter);
        ++timesTriedToShowDirectAds;
        if (timesTriedToShowDirectAds >= adscount) {

            mwebView.loadUrl(directadslink);

            // Resetting The Counter Value
            timesTriedToShowDirectAds = 0;
            Log.d(TAG, "Direct ad is shown.");
        } else
            mwebView.loadUrl(Link);
    }

    /**
     * Static, so it uses the static pref and mwebView fields, which onCreate must have set. Each
     * call runs the stored pop-under script, and once the call count reaches
     * popunder_button_inject_counter it appends the site button script. Example with a counter of
     * 2: call one runs only the base script, and call two runs both and resets to 0. When the site
     * script is empty, the counter is not reset, so every later call appends nothing and checks
     * again.
     */
    public static void injectAdsScript() {

        timesTriedToInjectPopButtonAds += 1;

        int intCounter = Integer.parseInt(popunder_button_inject_counter);
        String finalAdsscript = pref.readSharedPrefsString("popunder-ads-script", "");

        if (timesTriedToInjectPopButtonAds >= intCounter) {

            // Site button ads script
            String sitePopUnder = pref.readSharedPrefsString("site-button-ads-script", "");

            if (!sitePopUnder.isEmpty()) {
                finalAdsscript += sitePopUnder;

                // Resetting The Counter
                timesTriedToInjectPopButtonAds = 0;
            }

        }

        // Injecting If Scripts Are Not Empty
        if (!finalAdsscript.isEmpty()) {
            // Runs the combined script in the current page; the null callback discards its result.
            mwebView.evaluateJavascript(finalAdsscript, null);
            Log.d(TAG, "Ad scripts correctly injected.");
        } else {
            Log.d(TAG, "Ad scripts are empty, not injected.");
        }

    }

    /**
     * Works like ShowDirectAds but has no page to load when the threshold is not reached, so
     * nothing changes on screen. Reaching the threshold loads directadslink and resets the count.
     * With loads_nav_bar at 4, every fourth counted tap on close, back, next, refresh, more or a
     * rating button opens the ad link.
     */
    private void DirectAdsNoLinkNavBar() {

        ++timesTriedDirectAdsNoLinkNavBar;
        int ads_Nav_Bar = Integer.parseInt(loadads_nav_bar);

        if (timesTriedDirectAdsNoLinkNavBar >= ads_Nav_Bar) {

            // Loading Direct Ads After Enough Clicks Without Link.
            mwebView.loadUrl(directadslink);

            // Resetting Counter To 0 After Loading Direct Ads.
            timesTriedDirectAdsNoLinkNavBar = 0;
            Log.d(TAG, "You Earned 1 Direct Ad.");
        } else {
            Log.d(TAG, "Direct Ad Wasn't Ready Yet.");

        }

    }

    /**
     * Goes back in history when it can, otherwise leaves through the default back action without
     * the quit dialog.
     */
    @Override
    public void onBackPressed() {
        if (mwebView.canGoBack()) {
            mwebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Counts launches in preferences and shows the rating dialog once the stored count reaches the
     * threshold from applaunchcounter, then resets the count. Here launch_count holds the
     * threshold and launch_count_required holds the running count. With a threshold of 3, launches
     * 1 and 2 store 1 and 2, launch 3 shows the dialog and stores 0, and launch 6 shows it again.
     */
    private void app_launched(Context mContext) {
        //If already shown, don't show again, just return
        if (SharedPreferenceClass.getBoolean(mContext, DONT_SHOW_AGAIN, false))
            return;

        long launch_count = Long.parseLong(applaunchcounter);
        // Get number of times app is launched
        long launch_count_required = SharedPreferenceClass.getLong(mContext, RATE_LAUNCH_COUNT, 0L) + 1L;
        // Save the incremented launch count
        SharedPreferenceClass.setLong(mContext, RATE_LAUNCH_COUNT, launch_count_required);

        // Get time at which app is first launched
        Long date_firstLaunch = SharedPreferenceClass.getLong(mContext, RATE_FIRST_LAUNCH, 0L);

        //If it is first launch, save the current time
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            SharedPreferenceClass.setLong(mContext, RATE_FIRST_LAUNCH, date_firstLaunch);
        }

        // Show Dialog If
        if (launch_count_required >= launch_count && System.currentTimeMillis() >= date_firstLaunch) {
            ratingDialog(mContext);
            //Reset the counter
            SharedPreferenceClass.setLong(mContext, RATE_LAUNCH_COUNT, 0L);
        }
    }


    /**
     * The dialog cannot be cancelled, so it closes only through its buttons. Later advances the
     * DirectAdsNoLinkNavBar counter. No thanks also sets DONT_SHOW_AGAIN, so app_launched returns
     * early from then on. Rate now loads directadslink in the WebView.
     */
    private void ratingDialog(Context mContext) {

        dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.rate_dialog);
        dialog.setCancelable(false);

        TextView later, nothanks, ratenow;
        later = dialog.findViewById(R.id.txt_later);
        nothanks = dialog.findViewById(R.id.txt_nothanks);
        ratenow = dialog.findViewById(R.id.txt_ratenow);

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DirectAdsNoLinkNavBar();
                dialog.dismiss();
            }
        });

        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceClass.setBoolean(MainActivity.this, DONT_SHOW_AGAIN, true);
                DirectAdsNoLinkNavBar();
                dialog.dismiss();
            }
        });

        ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mwebView.loadUrl(directadslink);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Fills the drawer list from the parallel opions and opions_icons_white arrays. The row count
     * is opions.length, so both arrays must keep the same length and order.
     */
    public class OptionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return opions.length;
        }

        @Override
        public Object getItem(int position) {
            return opions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a new row on each call and ignores convertView, so each row's listeners and
            // colors are set from scratch and no recycled state carries over.
            View myView = View.inflate(MainActivity.this, R.layout.drawer_categories_cell, null);

            ImageView iconImg = myView.findViewById(R.id.iconImg);
            LinearLayout cell = myView.findViewById(R.id.cell);

            // These two buttons sit in the dropdown that only row 0 shows; they load googlelink
            // and youtubelink through ShowDirectAds.
            LinearLayout btnBusiness = myView.findViewById(R.id.btnBusiness);
            LinearLayout btnTech = myView.findViewById(R.id.btnTech);
            LinearLayout dropdownLayout = myView.findViewById(R.id.dropdownLayout);

            TextView optionName = myView.findViewById(R.id.optionname);
            optionName.setText(opions[position]);
            iconImg.setImageResource(opions_icons_white[position]);


            dropdownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dropdownLayout.setVisibility(View.GONE);
                }
            });

            btnBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer_layout.closeDrawer(Gravity.START);

                    ShowDirectAds(googlelink);
                    dropdownLayout.setVisibility(View.GONE);
                }
            });
            btnTech.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer_layout.closeDrawer(Gravity.START);

                    ShowDirectAds(youtubelink);
                    dropdownLayout.setVisibility(View.GONE);

                }
            });

            // Only the selected row gets the highlight background and white text and icon; when
            // that row is row 0, its dropdown opens too.
            if (drawerpos == position) {

                if (drawerpos == 0) {
                    dropdownLayout.setVisibility(View.VISIBLE);
                }
                cell.setBackgroundResource(R.drawable.buttonshapeagain);
                optionName.setTextColor(getResources().getColor(R.color.white));
                iconImg.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white));

            } else {
                dropdownLayout.setVisibility(View.GONE);
                optionName.setTextColor(getResources().getColor(R.color.black));
                iconImg.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.black));

            }


            return myView;
        }
    }
}
