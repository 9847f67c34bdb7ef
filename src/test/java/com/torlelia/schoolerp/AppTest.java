/*
 * Drives the app's screens under Robolectric against the local ERP server, with PreferenceServices
 * initialised on the test application. Helpers build the login screen and wait for its years, fill
 * and submit the form, and collect the next started intent, which a test then hands to the
 * following screen. Replies land on the main looper, so every wait goes through ErpServer.waitFor,
 * which idles it.
 */
package com.torlelia.schoolerp;

import static com.torlelia.schoolerp.ErpServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.torlelia.schoolerp.Utils.PreferenceServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Launches the server only on the first call; later calls return at once, and every test
        // then uses the erp.base_url it set.
        ErpServer.start();
        PreferenceServices.init(app);
    }

    /** Starts a screen whose API calls go to baseUrl instead of the stand-in server. */
    private static <T extends Activity> T against(String baseUrl, Class<T> screen, Intent intent) {
        // setProperty returns the previous value, which the finally block restores so later
        // screens reach the local server again. The override only has to last while the screen is
        // created and set up.
        String server = System.setProperty("erp.base_url", baseUrl);
        try {
            return Robolectric.buildActivity(screen, intent).setup().get();
        } finally {
            System.setProperty("erp.base_url", server);
        }
    }

    private MainActivity mainWithYears() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // the notification permission request
        Spinner years = main.findViewById(R.id.spinner_academic_year);
        // Waits until the screen has put an adapter on the year spinner, which the year selection
        // in login needs.
        waitFor(() -> years.getAdapter() != null);
        return main;
    }

    /** Fills the form and taps Login; yearPosition -1 leaves the year as loaded, type null checks none. */
    private void login(MainActivity main, String user, String password, String type, int yearPosition) {
        // A negative position leaves the spinner alone. After a selection, idling the main looper
        // lets the spinner's selection callback run before the form is submitted.
        if (yearPosition >= 0) {
            Spinner years = main.findViewById(R.id.spinner_academic_year);
            years.setSelection(yearPosition);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) main.findViewById(R.id.edtxt_first_name)).setText(user);
        ((EditText) main.findViewById(R.id.edtxt_password)).setText(password);
        RadioGroup types = main.findViewById(R.id.radio_group);
        // Checks the radio button whose label equals type. With null no label matches, so nothing
        // new is checked and a button checked earlier stays checked.
        for (int i = 0; i < types.getChildCount(); i++) {
            RadioButton button = (RadioButton) types.getChildAt(i);
            if (button.getText().toString().equals(type)) {
                button.setChecked(true);
            }
        }
        main.findViewById(R.id.txt_login).performClick();
    }

    private Intent loggedIn(Activity screen) throws InterruptedException {
        // Peeks so nothing is consumed until an intent exists; getNextStartedActivity then removes
        // it, so a later call sees the next start instead.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void launchWithoutSessionOpensLogin() throws Exception {
        // launch goes through the manifest's launcher activity and the splash delay; with no saved
        // session the next screen is MainActivity.
        assertEquals(MainActivity.class.getName(), StartApp.launch(app).getComponent().getClassName());

        // Leaving and coming back during the splash still opens the next screen once.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash timer runs across a pause and resume, 3.5 s in total; the second assert shows
        // the next screen was not started twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void launchWithSavedUrlOpensPortal() throws Exception {
        PreferenceServices.getInstance().setWeburl("https://erp-portal.example/home");
        Intent next = StartApp.launch(app);
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://erp-portal.example/home", next.getStringExtra("url"));
    }

    @Test
    public void loginScreenShowsSupportContactAndYears() throws Exception {
        MainActivity main = mainWithYears();
        // Support details arrive in a separate reply from the years, so this also waits for the
        // hours text to be filled.
        waitFor(() -> ((TextView) main.findViewById(R.id.txt_time)).length() > 0);
        assertEquals("School office", ((TextView) main.findViewById(R.id.txt_label)).getText().toString());
        assertEquals("+91 98000 12345", ((TextView) main.findViewById(R.id.txt_mobilenumber)).getText().toString());
        assertEquals("Support hours : 9 AM - 5 PM", ((TextView) main.findViewById(R.id.txt_time)).getText().toString());
        Spinner years = main.findViewById(R.id.spinner_academic_year);
        assertEquals(2, years.getCount());
        assertEquals("2026-2027", years.getItemAtPosition(1));
    }

    @Test
    public void loginFormChecksSendNothing() throws Exception {
        // Nothing listens on port 1, so the year list never loads and login must stop at the year
        // check.
        MainActivity offline = against("http://127.0.0.1:1/", MainActivity.class, null);
        login(offline, "asha", "asha@123", "Student", -1);
        assertEquals("Please Select Academic Year", ShadowToast.getTextOfLatestToast());

        // With years loaded, each attempt fails at the next check in order: username, password,
        // then login type.
        MainActivity main = mainWithYears();
        login(main, " ", "asha@123", "Student", -1);
        assertEquals("Please Enter Username", ShadowToast.getTextOfLatestToast());
        login(main, "asha", "", "Student", -1);
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        // A fresh screen is needed because the earlier attempts checked Student on main, and a
        // null type never unchecks it.
        MainActivity untyped = mainWithYears();
        login(untyped, "asha", "asha@123", null, -1);
        assertEquals("Please Select Login Type", ShadowToast.getTextOfLatestToast());
        // No dialog at all shows that none of the failed attempts reached the network.
        assertNull("no request is sent, so no progress dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginOneUserSavesSessionAndSendsDeviceToken() throws Exception {
        MainActivity main = mainWithYears();
        // A wrong password yields the server's rejection text as a toast and no next screen.
        login(main, "asha", "wrong", "Student", 1);
        waitFor(() -> "Invalid username, password or login type".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).peekNextStartedActivity());

        login(main, "asha", "asha@123", "Student", 1);
        Intent portal = loggedIn(main);
        // The same FirebaseMessaging instance the app uses supplies the token, so it can be
        // compared with what login sent and saved.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        PreferenceServices session = PreferenceServices.getInstance();
        assertEquals(WebviewActivity.class.getName(), portal.getComponent().getClassName());
        // Position 1 gives year id 8. A single user sends an empty regi_id, and the password goes
        // in encoded, with its '=' URL-escaped as %3D.
        assertEquals("https://erp-portal.example/MobileAppLogin/mobileForcefullyLogin/?username=asha&password=YXNoYUAxMjM%3D"
                + "&account_type=Student&academic_year=8&regi_id=&device_token=" + token, portal.getStringExtra("url"));
        assertEquals(portal.getStringExtra("url"), session.getWeburl());
        assertEquals("8", session.getyearId());
        assertEquals(token, session.getFirebaseToken());
        // Only the saved token's 32-character length is fixed by the server's reply, not its
        // value.
        assertEquals(32, session.getApiToken().length());
    }

    @Test
    public void parentPicksSecondChildForThePortal() throws Exception {
        MainActivity main = mainWithYears();
        // This parent login answers with several users, so the next intent opens the user list
        // rather than the portal.
        login(main, "meera", "meera~123", "Parent", 0);
        Intent pick = loggedIn(main);
        Activity list = Robolectric.buildActivity(MultipleUserActivity.class, pick).setup().get();
        RecyclerView users = list.findViewById(R.id.recycler_userlist);
        assertEquals(2, users.getChildCount());
        View second = users.getChildAt(1);
        assertEquals("S2002", ((TextView) second.findViewById(R.id.txt_regid)).getText().toString());
        assertEquals("Ravi Nair", ((TextView) second.findViewById(R.id.txt_fullname)).getText().toString());
        assertEquals("9 C", ((TextView) second.findViewById(R.id.txt_class)).getText().toString());

        // Tapping a row logs in as that user; the URL then carries the row's regi_id and year id
        // 7, from spinner position 0.
        second.performClick();
        Intent portal = loggedIn(list);
        assertEquals(WebviewActivity.class.getName(), portal.getComponent().getClassName());
        assertTrue(portal.getStringExtra("url").contains("&academic_year=7&regi_id=S2002&"));
        assertEquals(portal.getStringExtra("url"), PreferenceServices.getInstance().getWeburl());
        // The portal reads the password from the query as a web server decodes it.
        String sent = Uri.parse(portal.getStringExtra("url")).getQueryParameter("password");
        // getQueryParameter undoes the URL escaping, and the MIME Base64 decoder, which skips
        // characters outside the alphabet, must give back the typed password exactly.
        assertEquals("meera~123", new String(Base64.getMimeDecoder().decode(sent), StandardCharsets.UTF_8));
        // The reply for one picked user has no user list; the list stays as it was.
        assertEquals(2, users.getAdapter().getItemCount());

        // A server error (a reply with no body) closes the progress dialog.
        Activity failing = against(System.getProperty("erp.base_url") + "missing/", MultipleUserActivity.class, pick);
        ((RecyclerView) failing.findViewById(R.id.recycler_userlist)).getChildAt(0).performClick();
        // The latest dialog is the one the tap opened on the failing screen; waitFor fails after 5
        // s if it stays open.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutEndsTheSessionTheServerKnows() throws Exception {
        MainActivity main = mainWithYears();
        login(main, "asha", "asha@123", "Student", 0);
        Intent portal = loggedIn(main);
        // Kept so the same token can be replayed after logout empties it.
        String apiToken = PreferenceServices.getInstance().getApiToken();
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, portal).setup().get();
        // The portal intent from login is reused unchanged, and the WebView must have loaded
        // exactly its URL.
        assertEquals(portal.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        web.findViewById(R.id.rl_logout).performClick();
        assertEquals(MainActivity.class.getName(), loggedIn(web).getComponent().getClassName());
        assertEquals("", PreferenceServices.getInstance().getApiToken());
        assertEquals("", PreferenceServices.getInstance().getWeburl());

        // Restoring the old token replays a session the server has already ended; the server's
        // refusal is toasted and no screen is started.
        PreferenceServices.getInstance().setApiToken(apiToken);
        WebviewActivity stale = Robolectric.buildActivity(WebviewActivity.class, portal).setup().get();
        stale.findViewById(R.id.rl_logout).performClick();
        waitFor(() -> "Session expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(stale).peekNextStartedActivity());
    }

    @Test
    public void loginScreenAsksForNotificationPermission() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request is made during setup, before any server reply, so no waiting is needed.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}
