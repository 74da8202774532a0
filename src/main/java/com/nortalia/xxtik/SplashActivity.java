/*
 * Startup screen. When a network connection is active, it fetches a JSON array of remote settings
 * with Volley and saves each string setting in SharedPrefsUtils under its JSON key. It then either
 * offers an update or opens MainActivity after a short delay. Control runs onCreate,
 * checkNetworkStatus, prepareURL, the response listener, goToMain, then startActivityMainDelay.
 * With no connection, a failed request or bad JSON, only a toast is shown and the splash stays
 * open. redirectPackage and ver_code live only in fields, between parsing and goToMain.
 */
package com.nortalia.xxtik;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.nortalia.xxtik.utils.Config;
import com.nortalia.xxtik.utils.SharedPrefsUtils;
import com.google.firebase.FirebaseApp;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements Config {

    /**
     * Request code that onActivityResult matches to decide whether to check the overlay
     * permission.
     */
    private static final int DRAW_OVER_OTHER_APP_PERMISSION = 1;
    SharedPrefsUtils pref;

    private String redirectPackage;

    private int ver_code;

    /**
     * Last parsed value of each remote setting; each one is also written to preferences under its
     * JSON key.
     */
    public String urlname, homelink, app_rate_url, direct_ads_url, load_ad_conter, app_launch_counter, googlelink,
            youtubelink, twitterlink, instagramlink, facebooklink, downloads1link, downloads2link, moreapps, pop_under_ads, site_button_ads,
            popunder_button, load_ads_navigation_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FirebaseApp.initializeApp(this);

        // Must exist before checkNetworkStatus, because the response handler writes through it.
        pref = new SharedPrefsUtils(this);

        checkNetworkStatus();
    }

    public void checkNetworkStatus(){
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // treats as offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            prepareURL();
        } else {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the Timer's background thread 500 ms after scheduling, then starts MainActivity and
     * closes the splash so back does not return to it.
     */
    private void startActivityMainDelay() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        Timer timer = new Timer();
            timer.schedule(task, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only on Android M and later, and only for this request code: if overlay permission is
        // still not granted after returning from settings, the activity closes.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (requestCode == DRAW_OVER_OTHER_APP_PERMISSION) {
                if (!Settings.canDrawOverlays(this)) {
                    finish();//again finish the app, if he don't allow the draw over other apps
                }
            }
    }

    private void prepareURL() {
        RequestQueue queue = Volley.newRequestQueue(this);
        // GET with no request body, to the URL in the json_url string resource. Volley delivers
        // both listeners on the main thread, so they can show toasts and dialogs.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, getString(R.string.json_url), null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try{
                    // Each object overwrites the same fields and preference keys, so the last
                    // object's values win. An empty array skips the loop and leaves ver_code at 0,
                    // which goToMain treats as no update.
                    for (int i = 0; i < response.length(); i++){
                        JSONObject res = response.getJSONObject(i);

                        // getString and getInt throw JSONException on a missing key. That ends the
                        // loop with earlier keys already saved and skips goToMain.
                        urlname = res.getString("url-name");
                        pref.writeSharedPrefs("url-name", urlname);


                        // Not saved to preferences; only goToMain reads these two.
                        redirectPackage = res.getString("redirect-package");
                        ver_code = res.getInt("version-code");
                        homelink  = res.getString("home-link");
                        pref.writeSharedPrefs("home-link", homelink);

                        googlelink  = res.getString("google-link");
                        pref.writeSharedPrefs("google-link", googlelink);

                        youtubelink  = res.getString("youtube-link");
                        pref.writeSharedPrefs("youtube-link", youtubelink);

                        twitterlink  = res.getString("twitter-link");
                        pref.writeSharedPrefs("twitter-link", twitterlink);

                        instagramlink  = res.getString("instagram-link");
                        pref.writeSharedPrefs("instagram-link", instagramlink);

                        facebooklink  = res.getString("facebook-link");
                        pref.writeSharedPrefs("facebook-link", facebooklink);

                        downloads1link  = res.getString("downloads1-link");
                        pref.writeSharedPrefs("downloads1-link", downloads1link);

                        downloads2link  = res.getString("downloads2-link");
                        pref.writeSharedPrefs("downloads2-link", downloads2link);

                        moreapps = res.getString("more-apps");
                        pref.writeSharedPrefs("more-apps", moreapps);

                        app_rate_url  = res.getString("app-rate-url");
                        pref.writeSharedPrefs("app-rate-url", app_rate_url);

                        //  ads url
                        direct_ads_url  = res.getString("direct-ads-url");
                        pref.writeSharedPrefs("direct-ads-url", direct_ads_url);

                        // Counters are stored as strings, exactly as received.
                        load_ad_conter  = res.getString("load-ads-counter");
                        pref.writeSharedPrefs("load-ads-counter", load_ad_conter);

                        app_launch_counter  = res.getString("app-launch-counter");
                        pref.writeSharedPrefs("app-launch-counter", app_launch_counter);

                        pop_under_ads  = res.getString("popunder-ads-script");
                        pref.writeSharedPrefs("popunder-ads-script", pop_under_ads);

                        site_button_ads  = res.getString("site-button-ads-script");
                        pref.writeSharedPrefs("site-button-ads-script", site_button_ads);

                        popunder_button  = res.getString("popunder-button-counter");
                        pref.writeSharedPrefs("popunder-button-counter", popunder_button);

                        load_ads_navigation_bar  = res.getString("load-ads-counter-navigation-bar");
                        pref.writeSharedPrefs("load-ads-counter-navigation-bar", load_ads_navigation_bar);

                    }
                    // Reached only after every object has parsed without error.
                    goToMain();
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(SplashActivity.this, R.string.config_failed, Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures, error HTTP statuses and responses that are not a JSON
                // array.
                Toast.makeText(SplashActivity.this, R.string.config_failed, Toast.LENGTH_LONG).show();
            }
        });

        // Adding the request starts it asynchronously; onCreate returns before any response
        // arrives.
        queue.add(jsonArrayRequest);
    }

    private void goToMain() {
        // With a remote version-code of 5 against the build's 4, the dialog is shown. With 4 or
        // lower, MainActivity opens after the delay.
        if (ver_code > BuildConfig.VERSION_CODE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("New Version Available");
            builder.setMessage("Download Latest APK File Now !");
            builder.setPositiveButton("GET IT NOW", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // Opens the redirect-package value as a URI with ACTION_VIEW, then closes the
                    // splash. If the dialog is dismissed another way, nothing further happens.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectPackage));
                    startActivity(intent);
                    finish();
                }
            });
            builder.create().show();
        } else {
            startActivityMainDelay();
        }
    }
}
