/*
 * Sets the theme held by SampleHelper, hides the system status bar and action bar, then lets
 * SampleHelper fill the about FrameLayout with its content.
 */
package com.nortalia.xxtik;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.nortalia.xxtik.utils.SampleHelper;

public class AboutUs extends AppCompatActivity {

    FrameLayout about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout picks it up.
        setTheme(SampleHelper.theme);
        setContentView(R.layout.activity_about_us);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        about = findViewById(R.id.about);
        SampleHelper.with(this).init().loadAbout(about);
    }
}
