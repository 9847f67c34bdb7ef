/*
 * Signs a user in to the school portal. On start it fetches contact details and the academic-year
 * list, and stores the Firebase messaging token in PreferenceServices. A valid login either hands
 * off to MultipleUserActivity, when the server returns several linked users, or opens
 * WebviewActivity on a portal URL built from the credentials. The radio group and spinner
 * listeners keep strtype and strAcademicyearID current, and the login click handler reads them.
 * All network calls go through Retrofit callbacks that share one progress dialog, which only the
 * login request shows.
 */
package com.torlelia.schoolerp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.torlelia.schoolerp.Model.Academiclist.AcademicDatalist;
import com.torlelia.schoolerp.Model.Academiclist.AcademiclistResponse;
import com.torlelia.schoolerp.Model.ContactDetails.ContactDetailsDatalist;
import com.torlelia.schoolerp.Model.ContactDetails.ContactdetailsResponse;
import com.torlelia.schoolerp.Model.Login.LoginResponse;
import com.torlelia.schoolerp.Model.Login.MultipleUserdatalist;
import com.torlelia.schoolerp.Retrofit.APIServices;
import com.torlelia.schoolerp.Retrofit.RetrofitBase;
import com.torlelia.schoolerp.Utils.PreferenceServices;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Built once in the constructor from the shared Retrofit client; all three requests made in
     * init go through it.
     */
    private APIServices apiServices;
    private TextView txt_label, txt_mobilenumber,
            txt_time, txt_login;
    private RadioButton radioButton;
    private RadioGroup radio_group;
    private EditText edtxt_first_name, edtxt_password;
    ArrayAdapter<CharSequence> sortAdapter;
    private ProgressDialog progressDialog;
    private Spinner spinner_academic_year;
    private List<AcademicDatalist> academic_year_list;
    /**
     * strtype and strAcademicyearID start as empty strings so the login check can compare them
     * with equals before the user picks anything; strAcademicYear only holds the spinner's display
     * text.
     */
    private String strtype = "", strAcademicYear, strAcademicyearID = "";

    /**
     * Replaced, not filled, by a successful login response, so afterwards it refers to whatever
     * list the server returned, which may be null.
     */
    private List<MultipleUserdatalist> multipleUserdatalists = new ArrayList<>();
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int PERMISSION_REQUEST_CODE = 112;

    /**
     * Created in the constructor, before onCreate, so the service does not depend on the layout or
     * on preferences.
     */
    public MainActivity() {
        apiServices = RetrofitBase.getClient().create(APIServices.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before init() and the token callback, since both call
        // PreferenceServices.getInstance().
        PreferenceServices.init(MainActivity.this);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so back cannot dismiss it while a login call is in flight.
        progressDialog.setCancelable(false);
        init();

        // A one-element array lets the anonymous listener assign the token, which a captured local
        // variable could not take.
        final String[] token = {""};

        // The token arrives asynchronously and is only persisted. The login click reads it back
        // from preferences, so a login sent before this completes uses whatever token was stored
        // earlier.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    Log.e("AppConstants", "onComplete: new Token gots: " + task.getResult());
                    token[0] = task.getResult();
                    Log.e("AppConstants", "onComplete: new Token got: " + token[0]);
                    PreferenceServices.getInstance().setFirebaseToken(token[0]);

                }
            }

        });
        // The notification permission prompt is only requested on versions above Android 10 (Q).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !shouldShowRequestPermissionRationale("112")) {
            getNotificationPermission();
        }
    }

    public void getNotificationPermission() {
        // Any exception from the request is swallowed, so a failure here leaves the screen usable
        // without the permission.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        PERMISSION_REQUEST_CODE);
            }
      } catch (Exception e) {
      }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // The results array can be empty when the request is interrupted, so index 0 is
                // read only after the length check. Nothing further is done with the result, and
                // other request codes fall through.
                if (grantResults.length > 0) {
                    int notificationPermission = grantResults[0];
                }
                return;
            }
        }
    }

    private void init() {
        txt_label = findViewById(R.id.txt_label);
        txt_mobilenumber = findViewById(R.id.txt_mobilenumber);
        txt_time = findViewById(R.id.txt_time);
        radio_group = findViewById(R.id.radio_group);
        // The checked button's label text itself becomes the login type sent to the server, so
        // changing the radio button texts in the layout changes the value sent as strtype.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = radio_group.getCheckedRadioButtonId();
                radioButton = findViewById(selectedId);
                strtype = (String.valueOf(radioButton.getText()));
            }
        });
        txt_login = findViewById(R.id.txt_login);
        edtxt_first_name = findViewById(R.id.edtxt_first_name);
        edtxt_password = findViewById(R.id.edtxt_password);
        spinner_academic_year = findViewById(R.id.spinner_academic_year);

        // The spinner has no adapter until the academic-year list loads, so this fires only after
        // academic_year_list is set. Positions index that list directly because the adapter was
        // built from it in the same order.
        spinner_academic_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) parent.getChildAt(0)).setTextSize(14);
                strAcademicYear = String.valueOf(spinner_academic_year.getSelectedItem());
                // Example: choosing the second entry (position 1) stores the id of
                // academic_year_list.get(1), which the login request and setyearId then use.
                strAcademicyearID = academic_year_list.get(position).getAcademic_year_id();
                Log.d("", "strAcademicyearID" + strAcademicyearID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Checks fields in a fixed order and shows only the first problem found: username,
        // password, academic year, then login type. Inputs are trimmed, so whitespace-only entries
        // count as empty.
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtxt_first_name.getText().toString().trim().isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please Enter Username", Toast.LENGTH_SHORT).show();
                } else if (edtxt_password.getText().toString().trim().isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else if (strAcademicyearID.equals("")) {
                    Toast.makeText(MainActivity.this, "Please Select Academic Year", Toast.LENGTH_SHORT).show();
                } else if (strtype.equals("")) {
                    Toast.makeText(MainActivity.this, "Please Select Login Type", Toast.LENGTH_SHORT).show();
                } else {
                    showProgressDialog();
                    // An empty string is sent for regi_id here; MultipleUserActivity sends the
                    // chosen user's id in that position instead.
                    final Call<LoginResponse> call = apiServices.getLogin(edtxt_first_name.getText().toString().trim(), edtxt_password.getText().toString().trim(),
                            strtype, strAcademicyearID, "", PreferenceServices.getInstance().getFirebaseToken());
                    call.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            hideProgressDialog();
                            // A null body, such as from a non-2xx response, leaves the dialog
                            // dismissed with no message shown.
                            if (response.body() != null) {

                                LoginResponse resource = response.body();
                                Log.d("", "resourceresource " + new Gson().toJson(resource));

                                if (resource.isStatus()) {
                                    multipleUserdatalists.clear();
                                    multipleUserdatalists = resource.getMultipleUserdatalists();

                                    hideProgressDialog();
                                    Toast.makeText(MainActivity.this, "" + resource.getMessage(), Toast.LENGTH_SHORT).show();
                                    // The API token and year id are saved before branching, so
                                    // both the multiple-user and web-view paths find them in
                                    // preferences.
                                    PreferenceServices.getInstance().setApiToken(resource.getToken());
                                    PreferenceServices.getInstance().setyearId(strAcademicyearID);

                                    // A non-empty list means the credentials match several
                                    // registrations. The first one's regi_id is saved as the user
                                    // id, and the full list plus credentials are passed on so the
                                    // next screen can repeat the login for a chosen user.
                                    if (multipleUserdatalists != null && !multipleUserdatalists.isEmpty()) {
                                        Log.d("", "multipleUserdatalists.get(0).getRegi_id()" + multipleUserdatalists.get(0).getRegi_id());
                                        PreferenceServices.getInstance().setUserId(multipleUserdatalists.get(0).getRegi_id());
                                        startActivity(new Intent(MainActivity.this, MultipleUserActivity.class)
                                                .putExtra("username", edtxt_first_name.getText().toString().trim())
                                                .putExtra("password", edtxt_password.getText().toString().trim())
                                                .putExtra("academic_year", strAcademicyearID)
                                                .putExtra("account_type", strtype)
                                                .putExtra("password", edtxt_password.getText().toString().trim())
                                                .putExtra("multiple_userlist", (Serializable) multipleUserdatalists));
                                        // Finishing removes the login screen from the back stack,
                                        // so back from the next screen does not return here.
                                        finish();
                                    } else {
                                        // Single-user path: the password is taken as UTF-8 bytes,
                                        // Base64-encoded without line breaks, then URL-escaped for
                                        // the query string.
                                        String strEncodedPassword = "";
                                        byte[] data = new byte[0];
                                        try {
                                            data = edtxt_password.getText().toString().trim().getBytes("UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        // Example: password "ab" gives bytes 0x61 0x62 and Base64
                                        // "YWI=". Uri.encode turns '=' into "%3D", giving
                                        // "YWI%3D"; any '+' or '/' from Base64 is escaped the same
                                        // way.
                                        strEncodedPassword = Uri.encode(Base64.encodeToString(data, Base64.NO_WRAP));
                                        // Only the username is escaped with Uri.encode. Account
                                        // type, year id and device token are appended as they are,
                                        // and regi_id is left empty on this path.
                                        String weburl = "https://erp-portal.example/MobileAppLogin/mobileForcefullyLogin/?username=" + Uri.encode(edtxt_first_name.getText().toString().trim()) + "&password=" + strEncodedPassword + "&account_type=" + strtype + "&academic_year=" + strAcademicyearID + "&regi_id=" + "&device_token=" + PreferenceServices.getInstance().getFirebaseToken();
                                        Log.e("tokend", PreferenceServices.getInstance().getFirebaseToken());
                                        // The URL is kept in preferences as well as passed as the
                                        // intent extra.
                                        PreferenceServices.getInstance().setWeburl(weburl);
                                        startActivity(new Intent(MainActivity.this, WebviewActivity.class)
                                                .putExtra("url", weburl));
                                        finish();
                                    }
                                } else {
                                    hideProgressDialog();
                                    Toast.makeText(MainActivity.this, "" + resource.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            // On network failure the dialog is closed and no message is shown, so
                            // the user can only tap login again.
                            hideProgressDialog();
                            call.cancel();
                        }
                    });
                }
            }
        });

        // Contact details and the academic-year list are requested as soon as the views are bound,
        // independently of each other and of any login.
        final Call<ContactdetailsResponse> call = apiServices.getContactdetails();
        call.enqueue(new Callback<ContactdetailsResponse>() {
            @Override
            public void onResponse(Call<ContactdetailsResponse> call, Response<ContactdetailsResponse> response) {
                // hideProgressDialog checks isShowing, so this call does nothing when no dialog is
                // up.
                hideProgressDialog();
                if (response.body() != null) {
                    ContactdetailsResponse resource = response.body();

                    if (resource.isStatus()) {
                        hideProgressDialog();

                        // Only the first entry of the contact list is shown. The time line joins
                        // timing label and value, e.g. "Support Time" and "9-5" give "Support Time
                        // : 9-5".
                        txt_label.setText(resource.getContactDetailsDatalists().get(0).getLabel());
                        txt_mobilenumber.setText(resource.getContactDetailsDatalists().get(0).getMobile_number());
                        String contact_time = resource.getContactDetailsDatalists().get(0).getSupport_timing_label() + " : " + resource.getContactDetailsDatalists().get(0).getSupport_timing();
                        txt_time.setText(contact_time);
                    } else {
                        hideProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactdetailsResponse> call, Throwable t) {
                hideProgressDialog();
                call.cancel();
            }
        });

        final Call<AcademiclistResponse> academicListCall = apiServices.getAcademicList();
        academicListCall.enqueue(new Callback<AcademiclistResponse>() {
            @Override
            public void onResponse(Call<AcademiclistResponse> call, Response<AcademiclistResponse> response) {
                hideProgressDialog();
                if (response.body() != null) {
                    AcademiclistResponse resource = response.body();
                    if (resource.isStatus()) {
                        hideProgressDialog();
                        // Kept in the field because the spinner listener maps selected positions
                        // back to year ids through it.
                        academic_year_list = resource.getAcademic_year_list();
                        List<String> academiclist = new ArrayList<>();
                        for (int i = 0; i < academic_year_list.size(); i++) {
                            academiclist.add(academic_year_list.get(i).getAcademic_year_name());
                        }

                        // Spinner items are the year names in the same order as
                        // academic_year_list, which keeps positions aligned with ids.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, academiclist);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting a non-empty adapter makes the spinner select position 0, so
                        // strAcademicyearID takes the first year's id without any user action.
                        spinner_academic_year.setAdapter(dataAdapter);

                    } else {
                        hideProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<AcademiclistResponse> call, Throwable t) {
                hideProgressDialog();
                call.cancel();
            }
        });
    }

    /**
     * The isShowing guard stops a second call from showing the dialog again and re-applying the
     * custom layout and transparent background.
     */
    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setContentView(R.layout.item_progress);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Can be called any number of times; it dismisses only when the dialog is shown.
     */
    private void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
