package com.torlelia.schoolerp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: the README's start command. Starts the app under Robolectric, which stands for the
 * phone, against the ERP server at -Derp.base_url, and prints the screen reached and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the activity the intent names, as Android does. */
    static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Starts the app as the launcher does, from the manifest, and lets the splash time pass. */
    static Intent launch(Application app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        Activity screen = open(launch(RuntimeEnvironment.getApplication()));
        TextView time = screen.findViewById(R.id.txt_time);
        Spinner years = screen.findViewById(R.id.spinner_academic_year);
        ErpServer.waitFor(() -> time.length() > 0 && years.getAdapter() != null);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Support: " + ((TextView) screen.findViewById(R.id.txt_label)).getText()
                + ", " + ((TextView) screen.findViewById(R.id.txt_mobilenumber)).getText() + ", " + time.getText());
        for (int i = 0; i < years.getCount(); i++) {
            System.out.println("Academic year: " + years.getItemAtPosition(i));
        }
    }
}
