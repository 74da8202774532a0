/*
 * Robolectric tests of Utilities on a bare activity. The website helpers must start a view intent
 * for the site, start a plain-text share, and show a toast when nothing can handle the intent.
 * createImageFile must give distinct, empty, time-stamped JPEG files in the public Pictures
 * folder. Started intents are read back in order from the activity's shadow.
 */
package com.nortalia.xxtik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.nortalia.xxtik.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private static final String SITE = "https://www.videosite.example/";

    @Test
    public void websiteLinksOpenShareOrSayTheyCannot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Utilities.openWebsiteLink(activity);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(SITE, open.getDataString());

        Utilities.rateapp(activity);
        assertEquals(SITE, shadowOf(activity).getNextStartedActivity().getDataString());

        Utilities.shareWebsiteLink(activity);
        // Sharing starts a chooser, so the send intent under test is its EXTRA_INTENT extra rather
        // than the started intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Check out this website", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(SITE));

        // From here Robolectric throws when no activity resolves an intent, so the second rateapp
        // call must take its failure path and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Utilities.rateapp(activity);
        assertEquals("Unable to open the website", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraFilesAreDistinctEmptyJpegsInPictures() throws Exception {
        File first = Utilities.createImageFile();
        File second = Utilities.createImageFile();

        // Two calls within one second share the date and time stamp, so distinctness rests on the
        // digit run before the extension.
        assertNotEquals(first, second);
        for (File file : new File[]{first, second}) {
            assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile());
            assertTrue(file.getName(), file.getName().matches("img_\\d{8}_\\d{6}_\\d*\\.jpg"));
            assertEquals(0, file.length());
        }
    }
}
