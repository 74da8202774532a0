/*
 * Static helpers for the main screen: opening and sharing a fixed website address, creating an
 * image file, storing a switch state, and setting up a WebView. initWebView installs a
 * WebViewClient that toggles a spinner around page loads, records each finished URL in
 * myCurruntURL, calls MainActivity.injectAdsScript for pages other than
 * MainActivity.directadslink, cancels loads with certificate errors and explains them in a dialog,
 * and routes non-web links. It then sets JavaScript, storage, zoom and layout options on the view.
 */
package com.nortalia.xxtik.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nortalia.xxtik.MainActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utilities {
    private static final String TAG = "Utilities";
    /**
     * Written by every client that initWebView installs, so it holds the URL of the latest
     * finished page from any such WebView; it stays null until a page first finishes.
     */
    public static String myCurruntURL;

    /**
     * Builds a name prefix from the current time in yyyyMMdd_HHmmss form, then File.createTempFile
     * adds a unique number and the .jpg suffix and creates an empty file in the public Pictures
     * folder. It throws IOException if that folder does not exist or cannot be written.
     */
    @NonNull
    public static File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
    }

    /**
     * If no app can open the address, the exception is swallowed and nothing visible happens.
     */
    public static void openWebsiteLink(Context context){
        try {
            String str = "https://www.videosite.example/";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        } catch (ActivityNotFoundException anfe) {
        }
    }
    /**
     * Same address and intent as openWebsiteLink, but a failure shows a toast instead of staying
     * silent.
     */
    public static void rateapp(Context context){
        String str = "https://www.videosite.example/";
        Uri uri = Uri.parse(str);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "Unable to open the website", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A chooser makes the user pick the target app each time; any exception is swallowed.
     */
    public static void shareWebsiteLink(Context context) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this website");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "I found this website and thought you might be interested:\n\n" + "https://www.videosite.example/");
            context.startActivity(Intent.createChooser(shareIntent, "Choose one"));
        } catch(Exception e) {
        }
    }

    /**
     * apply queues an asynchronous write and commit then writes synchronously, so the value under
     * "flag" is on disk when the method returns.
     */
    public static void storeSwicthState(int key, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("flag", key);
        editor.apply();
        editor.commit();
    }
    /**
     * Returns 1 when nothing has been stored yet.
     */
    public static int getSwitchState(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt("flag", 1);
    }

    /**
     * Configures the given WebView in place: progressBar is shown and hidden by the client, and
     * activity supplies the dialogs, toasts, outside intents and database path. Calling it again
     * replaces the client and clears cache and history again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView mWebView, SpinKitView progressBar, Activity activity ) {
        // Initialize WebView
        mWebView.setWebViewClient(new WebViewClient(){
            ProgressDialog pd = null;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start; the finish, error and certificate-error callbacks
                // below each hide it.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Saved before the check below, so the field also holds MainActivity.directadslink
                // when that page finishes.
                myCurruntURL = url;

                // Inject ads script after the page has fully loaded
                if (!myCurruntURL.equals(MainActivity.directadslink)) {
                    MainActivity.injectAdsScript();
                    progressBar.setVisibility(View.GONE);
                    Log.d(TAG, "Ads script injected after page load.");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload can also fire for failed subresources, not only the main page, so
                // the spinner may hide while the page is still loading.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the certificate and stops the load, so the page is not shown
                // over a bad certificate.
                handler.cancel();
                progressBar.setVisibility(View.GONE);

                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String message;

                int primaryError = error.getPrimaryError();
                // Maps the primary error code to a short reason; any other code, such as an
                // invalid date or a generic failure, falls to default.
                switch (primaryError) {
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    default:
                        message = "SSL Certificate error.";
                        break;
                }
                // For example, an expired certificate yields "The certificate has expired. The
                // page could not be loaded securely."
                message += " The page could not be loaded securely.";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton("ok", (dialog, which) -> dialog.dismiss());

                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Let the WebView load http(s) itself; other schemes are redirected or handed to another app
                Uri uri = Uri.parse(url);
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                } else {
                    // An intent-scheme link that carries a web address in its url parameter is
                    // loaded in this same view instead of leaving the app.
                    String embeddedUrl = extractEmbeddedUrl(uri);
                    if (embeddedUrl != null) {
                        view.loadUrl(embeddedUrl);
                        // Returning true tells the WebView not to load the original link itself;
                        // the loadUrl call above has started a fresh load instead.
                        return true;
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(intent);
                            } else {
                                Toast.makeText(activity, "No application found to handle this request.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity, "Failed to handle the request: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Returned for every other non-web link, so the WebView never tries to
                        // render a scheme it cannot load.
                        return true;
                    }
                }
            }

            // Returns a URL only when the scheme is "intent", the fragment starts with "scheme=",
            // and the "url" parameter is an http or https URL. In all other cases it returns null.
            private String extractEmbeddedUrl(Uri uri) {
                // For example, a link with scheme intent, a url query set to an https address and
                // the fragment "scheme=x" yields that address, while the same link with a fragment
                // starting "Intent;" yields null.
                if ("intent".equals(uri.getScheme())) {
                    String fragment = uri.getFragment();
                    if (fragment != null && fragment.startsWith("scheme=")) {
                        String intentUri = uri.getQueryParameter("url");
                        if (intentUri != null && URLUtil.isNetworkUrl(intentUri)) {
                            return intentUri;
                        }
                    }
                }
                return null;
            }
        });

        // JavaScript, and DOM storage below, let pages run scripts and keep web storage between
        // loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // true also deletes cached files on disk, so each setup starts with an empty cache and no
        // back history.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setDomStorageEnabled(true);

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setEnableSmoothTransition(true);

        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Media may start playing without a user tap.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Places WebView database storage in the app's private files folder, under a databases
        // subfolder.
        mWebView.getSettings().setDatabasePath(activity.getFilesDir().getAbsolutePath() + "/databases");
    }
}
