package com.nortalia.xxtik.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Preference keys of the launch prompts, and the app's share action.
 */
public class HelperClass {

    public static final String RATE_KEY = "rate_key";
    public static final String SHARE_KEY = "share_key";

    /**
     * Opens a share chooser for the app's store link.
     */
    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(Config.TYPE);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Config.L_SHARE + context.getPackageName());
        context.startActivity(Intent.createChooser(shareIntent, Config.SHARE_APP));
    }
}
