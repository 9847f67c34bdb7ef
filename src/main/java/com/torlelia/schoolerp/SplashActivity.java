/*
 * Splash screen that waits 2.5 seconds and then finishes itself. It opens WebviewActivity with the
 * stored web URL as its "url" extra, or MainActivity when no URL is stored. onResume schedules the
 * delayed task and onPause cancels it, so leaving early suppresses navigation and returning
 * restarts the full wait.
 */
package com.torlelia.schoolerp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torlelia.schoolerp.Utils.PreferenceServices;

public class SplashActivity extends AppCompatActivity {

    RelativeLayout ll_layout;
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must run before any PreferenceServices read, and the delayed task performs such reads.
        PreferenceServices.init(this);

        ll_layout = findViewById(R.id.ll_layout);

    }

    private void checkConnection() {

        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PreferenceServices.getInstance().getUserId();
                String url = PreferenceServices.getInstance().getWeburl();
                PreferenceServices.getInstance().getApiToken();
                // getWeburl returns an empty string when nothing is stored, so an empty result
                // sends the user to MainActivity.
                if (url != null && !url.equals("") && !url.isEmpty() ) {
                    startActivity(new Intent(SplashActivity.this, WebviewActivity.class)
                            .putExtra("url",PreferenceServices.getInstance().getWeburl()));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 2500);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation; onPause drops the pending one.
        checkConnection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }
}
