/*
 * Loads the page in the intent's "url" extra into a JavaScript-enabled WebView, and turns the
 * logout control into a Retrofit call. That call sends the stored API token with a "Bearer "
 * prefix, the stored year id and the Firebase token, all read from PreferenceServices. A
 * non-cancellable progress dialog covers the call. The callback, which RetrofitBase delivers on
 * the main thread, hides the dialog and then either clears the session and returns to MainActivity
 * or toasts the server's message.
 */
package com.torlelia.schoolerp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torlelia.schoolerp.Model.Logout.LogoutResponse;
import com.torlelia.schoolerp.Retrofit.APIServices;
import com.torlelia.schoolerp.Retrofit.RetrofitBase;
import com.torlelia.schoolerp.Utils.PreferenceServices;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the school portal at the "url" extra; its logout control ends the session on the server
 * and on the device.
 */
public class WebviewActivity extends AppCompatActivity {

    private APIServices apiServices;
    private ProgressDialog progressDialog;
    private WebView webView;
    private RelativeLayout rl_logout;

    public WebviewActivity() {
        // Built when the activity is constructed, before onCreate, so the erp.base_url property is
        // read at that moment and later changes to it don't reach this screen.
        apiServices = RetrofitBase.getClient().create(APIServices.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must run before the click handler's getInstance() calls, which read the saved tokens and
        // year id.
        PreferenceServices.init(WebviewActivity.this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the portal's links inside the app instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));

        rl_logout = findViewById(R.id.rl_logout);
        rl_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                final Call<LogoutResponse> call = apiServices.getLogout("Bearer " + PreferenceServices.getInstance().getApiToken(),
                        PreferenceServices.getInstance().getyearId(), PreferenceServices.getInstance().getFirebaseToken());
                call.enqueue(new Callback<LogoutResponse>() {
                    @Override
                    public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                        hideProgressDialog();
                        // A reply without a body, as Retrofit gives for an HTTP error status,
                        // leaves the screen unchanged apart from the hidden dialog.
                        if (response.body() != null) {
                            LogoutResponse resource = response.body();
                            if (resource.isStatus()) {
                                // Empties the stored API token and portal URL, as AppTest checks,
                                // before leaving for the login screen.
                                PreferenceServices.getInstance().destroySession();
                                startActivity(new Intent(WebviewActivity.this, MainActivity.class));
                                finish();
                            } else {
                                // The "" + prefix turns a null message into the text "null" rather
                                // than passing null to the toast.
                                Toast.makeText(WebviewActivity.this, "" + resource.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LogoutResponse> call, Throwable t) {
                        hideProgressDialog();
                        call.cancel();
                    }
                });
            }
        });
    }

    private void showProgressDialog() {
        // The isShowing guard keeps repeated taps from showing the dialog twice. The layout is
        // swapped to item_progress after show(), and the transparent window background leaves only
        // that layout visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setContentView(R.layout.item_progress);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
