/*
 * Decides on each counted launch whether to ask the user to share the app, keeping a launch
 * counter and a first-launch time in default shared preferences through SharedPreferenceClass.
 * app_launched updates these values and calls showShareDialog once enough launches have
 * accumulated.
 */
package com.nortalia.xxtik.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.nortalia.xxtik.R;

public class ShareApp {
    public static String DONT_SHOW_AGAIN = "trend_dont_share";
    public static String SHARE_LAUNCH_COUNT = "trend_count_items";
    public static String SHARE_FIRST_LAUNCH = "trend_share_lunch";
    public static void app_launched(Context mcontext) {
        // A true DONT_SHOW_AGAIN skips all counting, so the stored counter stays where it was.
        if (SharedPreferenceClass.getBoolean(mcontext, DONT_SHOW_AGAIN,false)) {
            return ;
        }
        // Increment launch counter
        long launch_count = SharedPreferenceClass.getLong(mcontext, SHARE_LAUNCH_COUNT,0) + 1;
        SharedPreferenceClass.setLong(mcontext, SHARE_LAUNCH_COUNT, launch_count);
        // Get date of first launch
        Long date_firstLaunch = SharedPreferenceClass.getLong(mcontext, SHARE_FIRST_LAUNCH,0);
        // Zero means no time has been stored yet, so the first call records the current time once
        // and later calls keep it.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            SharedPreferenceClass.setLong(mcontext, SHARE_FIRST_LAUNCH, date_firstLaunch);
        }
        // Show the share dialog from the second counted launch on, then reset the counter
        if (launch_count >= 2 && System.currentTimeMillis() >= date_firstLaunch) {
            showShareDialog(mcontext);
            // Resetting to 0 means the dialog returns only after two more calls: counts go 1, 2
            // (dialog, reset), 1, 2 (dialog), and so on.
            SharedPreferenceClass.setLong(mcontext, SHARE_LAUNCH_COUNT, 0);
        }
    }
    public static void showShareDialog(Context mcontext)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        // Back presses and outside taps cannot close the dialog; only the positive button, which
        // dismisses it explicitly.
        builder.setCancelable(false);
        builder.setTitle("Share App")
                .setMessage(mcontext.getResources().getString(R.string.share_text))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SharedPreferenceClass.setBoolean(mcontext, HelperClass.SHARE_KEY,true);
                        HelperClass.shareApp(mcontext);

                        dialog.dismiss();
                    }

                })
        .setIcon(R.mipmap.ic_launcher)
                .show();
    }
}
