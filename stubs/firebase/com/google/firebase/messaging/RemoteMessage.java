/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: the message FirebaseMessagingService
 * read from the intent's extras.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    /** Null for a message with neither title nor body (a data-only message). */
    public Notification getNotification() {
        if (!extras.containsKey("title") && !extras.containsKey("body")) {
            return null;
        }
        return new Notification();
    }

    public class Notification {

        public String getTitle() {
            return extras.getString("title");
        }

        public String getBody() {
            return extras.getString("body");
        }

        public String getClickAction() {
            return extras.getString("click_action");
        }
    }
}
