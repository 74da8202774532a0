/*
 * Checks FilesAdapter inside a real RecyclerView on a Robolectric activity. A row shows a file's
 * name and its size and date, clicking a row hands that row's File to the listener, and a newly
 * submitted list replaces the old one. The files are empty temporary files whose length is set
 * directly, so their sizes are exact without writing any data.
 */
package com.nortalia.xxtik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FilesAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates an empty file in the temporary folder and extends it to size bytes, which is the
     * length the adapter reports.
     */
    private File file(String name, long size) throws Exception {
        File file = folder.newFile(name);
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(size);
        }
        return file;
    }

    /**
     * Robolectric runs no layout pass by itself, so the list is measured and laid out in a 1000 by
     * 2000 box before a child row is read; without this the list has no child rows to read.
     */
    private static TextView row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void listShowsFilesAndHandsOnTheClickedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FilesAdapter adapter = new FilesAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        File video = file("clip.mp4", 1310720);
        File song = file("song.mp3", 2048);
        File[] clicked = new File[1];
        adapter.setOnItemClickListener(file -> clicked[0] = file);

        adapter.submitList(Arrays.asList(video, song));
        assertEquals("clip.mp4", row(list, 0, R.id.filesystemEntityTitle).getText().toString());
        // The size is 1310720 / 1048576 = 1.25 MB. The date part is the default DateFormat applied
        // to the file's last-modified time.
        assertEquals("1.25 MB , " + DateFormat.getDateInstance().format(video.lastModified()),
                row(list, 0, R.id.filesystemEntityDetails).getText().toString());
        list.getChildAt(1).findViewById(R.id.filesystemEntityItem).performClick();
        assertSame(song, clicked[0]);

        adapter.submitList(Collections.singletonList(song));
        // The second list is applied asynchronously, so the test runs the looper until the count
        // drops from 2 to 1 before it reads the first row again.
        SplashTest.idleUntil(() -> adapter.getItemCount() == 1, 5000);
        assertEquals(1, adapter.getItemCount());
        assertEquals("song.mp3", row(list, 0, R.id.filesystemEntityTitle).getText().toString());
    }
}
