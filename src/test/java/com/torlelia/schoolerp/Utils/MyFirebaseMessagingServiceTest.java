/*
 * Checks that the app's messaging service stores each message that has a title and body in
 * PreferenceServices' list and posts a notification for it that opens MainActivity. deliver finds
 * the service the manifest registers for the messaging action and starts it with the message as
 * intent extras, which the FirebaseMessagingService base class turns into a RemoteMessage.
 */
package com.torlelia.schoolerp.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torlelia.schoolerp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Delivers a message as Android does: starts the service the manifest registers for it. */
    private void deliver(Application app, String title, String body) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolving through the package manager fails the test unless the manifest registers a
        // service for this action; its class name then becomes the intent's target.
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        Intent message = event.setClassName(app, service).putExtra("click_action", "OPEN_MAIN");
        // Without title or body, getNotification returns null, as for a data-only message.
        if (title != null) {
            message.putExtra("title", title).putExtra("body", body);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void messagesAreKeptAndNotified() {
        Application app = RuntimeEnvironment.getApplication();
        // The list may already hold messages from earlier tests in this process, so the counts
        // below are relative to its size here.
        int kept = PreferenceServices.getInstance().list.size();
        deliver(app, null, null); // a data-only message: nothing to show
        deliver(app, "Holiday", "School is closed on Friday");
        deliver(app, "Fees", "Term fees are due");

        List<java.util.HashMap<String, String>> list = PreferenceServices.getInstance().list;
        // Two added, not three, because the data-only message is not stored; the last one
        // delivered is at the end.
        assertEquals(kept + 2, list.size());
        assertEquals("Fees", list.get(kept + 1).get("title"));
        assertEquals("Term fees are due", list.get(kept + 1).get("body"));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        // Posting order isn't relied on; the holiday notification is found by its title.
        Notification holiday = posted.get(0).extras.getString(Notification.EXTRA_TITLE).equals("Holiday") ? posted.get(0) : posted.get(1);
        assertEquals("School is closed on Friday", holiday.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(holiday.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
