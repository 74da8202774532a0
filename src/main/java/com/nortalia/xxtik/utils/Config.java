/*
 * Holds the app's shared string constants in one interface: preference and remote-setting key
 * names, user-facing dialog and toast texts, HTML bodies for the disclaimer and privacy dialogs,
 * field names for track records, and URL fragments for paging requests. Nothing here runs; other
 * classes read these values directly or by implementing the interface. Every field of an interface
 * is implicitly public, static and final, so each value is a compile-time constant that no caller
 * can reassign.
 */
package com.nortalia.xxtik.utils;

public interface Config {

    /**
     * Key names like this one and those below are lookup names, not the values themselves; the
     * value lives wherever the caller stores it, for example in shared preferences.
     */
    public static final String REDIRECT_PACKAGE = "redirect-package";
    String D_POINT = "Download Point : ";
    String PREF = "MY_PREF";
    String USER_ID = "user_id";
    String URL_NAME = "url-name";
    String POINT = "POINT";
    String INTSEARCH = "INTSEARCH";
    String INTPLAY = "INTPLAY";
    String APPV = "app_version";
    String A15 = "415";

    /**
     * Store link prefix; the caller must append an application package name after "id=" to form a
     * full listing address.
     */
    String L_SHARE = "https://play.google.com/store/apps/details?id=";
    /**
     * The same prefix in the market scheme, which opens the store app directly; like the web form,
     * it needs a package name appended.
     */
    String L_RATE = "market://details?id=";

    /**
     * Declared without final, yet still a constant, because interface fields are final by language
     * rule; the same holds for DIRECT_ADS_URL and POPUNDER_BUTTON_COUNTER below.
     */
    public static String VERSION_NOW="GET IT NOW";
    public static String VERSION_PLAY="Download Latest APK File Now !";
    public static String VERSION_GET="New Version Available";


    /**
     * Names for stored or remote settings that hold social, download, home and ad links; only the
     * key names are fixed here, not the links.
     */
    String MORE_APPS = "more-apps";
    public static final String FACEBOOK_LINK = "facebook-link";
    public static final String TWITTER_LINK = "twitter-link";
    public static final String GOOGLE_LINK = "google-link";
    public static final String INSTAGRAM_LINK = "instagram-link";
    public static final String YOUTUBE_LINK = "youtube-link";
    public static final String DOWNLOAD_LINK1 = "downloads1-link";
    public static final String DOWNLOAD_LINK2 = "downloads2-link";
    public static final String HOME_LINK = "home-link";
    String POPUNDER_ADS_SCRIPT = "popunder-ads-script";
    public static String DIRECT_ADS_URL    = "direct-ads-url";
    String SITE_BUTTON_ADS_SCRIPT = "site-button-ads-script";
    String LOAD_ADS_COUNTER = "load-ads-counter";
    String LOAD_ADS_COUNTER_NAVIGATION_BAR = "load-ads-counter-navigation-bar";

    public static String   POPUNDER_BUTTON_COUNTER = "popunder-button-counter";

    /**
     * HTML markup; the br tags only become line breaks if the view that shows the string parses
     * HTML rather than showing it raw.
     */
    public static final String DISCLAIMER = "<html>This is an unofficial apps free for Download.<br/><br/>This apps and its content are not officially endorsed or produced by, nor associated with or affiliated with the music artist(s)or any associated entities of the artist(s), such as management or record label.<br/><br/>All trademarks and copyrights are property of their respective owners. This application has ads that comply with Google Play Policy and Please support the artists and their companies.</html>";
    public static final String PRIVACY = "<html><MainActivity>1.</MainActivity> Our policy is not to collect or store any personal information about the users of our Android Applications.<br/><br/><MainActivity>2.</MainActivity> Our Applications do not collect and send any personal information to us.<br/><br/><MainActivity>3.</MainActivity> Our <u>free to use</u> Applications may display <u>admob, by Google</u> banner advertising. Our applications link to the admob advertising service, using their application interface. The collection and use of personal data by the admob service is covered by the <u>admob, by Google</u> privacy policy.  Please see their privacy policy (http://www.admob.com/home/privacy). Our Applications link with the admob service making use of TRG7690 minimal interface that permits the display of banner advertising. Our Applications do not provide any of your personal information to the admob service (MainAdapter.MainConnect. we do not tell admob anything about you, to enable them to target advertising based on your profile). Our applications include access permissions (MainAdapter.MainConnect. internet access) in order to display the admob advertising.<br/><br/><MainActivity>4.</MainActivity> We have access to limited and anonymous statistical information about the use of our Applications from Google Play and admob by Google.<br/><br/><MainActivity>5.</MainActivity> We may store and use for business purposes any information that is received by email, etc. We will manage this information in accordance with the ID Data Protection Act and ID law.</html>";
    public static final String NET_TITLE = "No Internet!";
    public static final String NET_MSG = "Please Check Your Intenet Connection !";
    public static final String NET_NOW = "OK";
    /**
     * Texts for the rate prompt: P_RATE is the body, T_RATE the title, and R_RATE and X_RATE the
     * accept and postpone button labels.
     */
    public static final String P_RATE = "If you enjoy using this app, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!";
    public static final String R_RATE = "Rate";
    public static final String X_RATE = "Later";
    public static final String T_RATE = "Rate This App!";
    public static final String T_DISCLAIMER = "Disclaimer";
    public static final String T_PRIVACY = "Privacy Policy";
    public static final String OK = "Ok";

    public static final String APP_LAUNCH_COUNTER = "app-launch-counter";
    public static final String APP_RATE_URL = "app-rate-url";
    public static final String VERSION_CODE = "version-code";
    public static final String SHARE_APP = "Share This App";
    public static final String TYPE = "text/plain";
    public static final String NOW_PLAYING = "Now Playing";


    /**
     * Field names for a track record; callers look fields up by these exact strings, so renaming
     * one changes which field is read.
     */
    String ID_KEY = "id";
    String TITLE_KEY = "title";
    String DURATION_KEY = "duration";
    String PLAYBACK_COUNT_KEY = "playback_count";
    String SIZE_KEY = "size";
    String LIKES_COUNT_KEY = "likes_count";
    String LOVE_KEY = "love";
    String ARTWORK_URL_KEY = "artwork_url";
    String IMAGE_KEY = "image";
    String STREAM_KEY = "stream";
    String DOWNLOAD_IN_PROGRESS = "Download in progress";
    String PLEASE_WAIT = "Please Wait!";
    String MP3_EXTENSION = ".mp3";
    String DOWNLOAD_SUCCESS = "Downloaded Successfully";
    String PLAY_PREVIEW = "Play Preview";
    String BUFFERING = "Buffering...";
    String PRESS_DOWNLOAD_AGAIN = "Press Download Button Again";
    String ALLOW_PERMISSION_DOWNLOAD = "Allow Permission For Download";
    String STORAGE_PERMISSION_MESSAGE = "Write External Storage permission allows us to do store Music. Please allow this permission in App Settings.";
    String FAVORITE_SAVED = "Favorite Saved";
    String REMOVE_SUCCESS = "Remove Success";
    String SONG_TITLE_LABEL = "Song Title";
    String SONG_INFO_LABEL = "Song Info";
    /**
     * Numeric limits kept as strings, so callers must parse them, for example with
     * Integer.parseInt, before comparing them with numbers.
     */
    String MAX_FILE_SIZE = "400000";
    String PROGRESS_MAX = "100";
    String ZERO_VALUE = "0";
    String CONNECT_INTERNET_MESSAGE = "Please Connect Internet";
    String SECURE_CONNECTION_MESSAGE = "Please Use Internet Secure Connection";
    /**
     * Query-string fragments for paging: limit fixes each page at 20 items, and offset needs the
     * start index appended, so the third page of 20 would use "&limit=20&offset=40".
     */
    String limit= "&limit=20";
    String offset = "&offset=";




}
