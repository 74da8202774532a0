/*
 * Builds the About screen's view. with() wraps an activity, and init() starts a page that shows
 * the launcher icon and the app name. loadAbout() then adds a version row and places the built
 * page in the given frame.
 */
package com.nortalia.xxtik.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.nortalia.xxtik.BuildConfig;
import com.nortalia.xxtik.R;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

/**
 * Builds the About screen's page with the about-page library.
 */
public class SampleHelper {

    public static int theme = R.style.Theme_AppCompat_Light_DarkActionBar;

    private final Activity activity;
    private AboutPage aboutPage;

    private SampleHelper(Activity activity) {
        this.activity = activity;
    }

    public static SampleHelper with(Activity activity) {
        return new SampleHelper(activity);
    }

    public SampleHelper init() {
        aboutPage = new AboutPage(activity)
                .setImage(R.mipmap.ic_launcher)
                .setDescription(activity.getString(R.string.app_name));
        return this;
    }

    /**
     * Precondition: init() must have run first, because aboutPage is set only there.
     */
    public void loadAbout(FrameLayout frame) {
        Element version = new Element();
        version.setTitle("Version " + BuildConfig.VERSION_NAME);
        // The version row's title is "Version " followed by the build's version name.
        frame.addView(aboutPage.addItem(version).create());
    }
}
