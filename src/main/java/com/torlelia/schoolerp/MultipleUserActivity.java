/*
 * Lists the user registrations that share one set of login credentials and signs in as the one
 * tapped. onCreate reads the list, username, password, academic year id and account type from the
 * intent extras set by MainActivity; init then binds a vertical RecyclerView to
 * MultipleUserAdapter. Tapping a row repeats the login request with that row's regi_id, saves the
 * returned API token, and opens WebviewActivity on a portal URL built from the stored credentials.
 * The adapter is an inner class so its click handler can use the activity's service, dialog and
 * credential fields directly.
 */
package com.torlelia.schoolerp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlelia.schoolerp.Model.Login.LoginResponse;
import com.torlelia.schoolerp.Model.Login.MultipleUserdatalist;
import com.torlelia.schoolerp.Retrofit.APIServices;
import com.torlelia.schoolerp.Retrofit.RetrofitBase;
import com.torlelia.schoolerp.Utils.PreferenceServices;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultipleUserActivity extends AppCompatActivity {

    private APIServices apiServices;
    private ProgressDialog progressDialog;
    private RecyclerView recycler_userlist;
    private List<MultipleUserdatalist> multipleUserdatalists;
    /**
     * Filled from intent extras in onCreate and reused unchanged for every row tap.
     */
    private String username, password, strAcademicyearID, account_type;

    public MultipleUserActivity() {
        apiServices = RetrofitBase.getClient().create(APIServices.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_user);
        PreferenceServices.init(MultipleUserActivity.this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Extras are read before init() because the adapter is built from multipleUserdatalists.
        // The list arrives as a Serializable and is cast back to a List.
        if (getIntent() != null){
            multipleUserdatalists = (List<MultipleUserdatalist>) getIntent().getSerializableExtra("multiple_userlist");
            username = getIntent().getStringExtra("username");
            password = getIntent().getStringExtra("password");
            strAcademicyearID = getIntent().getStringExtra("academic_year");
            account_type = getIntent().getStringExtra("account_type");
            password = getIntent().getStringExtra("password");
        }
        init();
    }

    private void init() {
        recycler_userlist = findViewById(R.id.recycler_userlist);
        RecyclerView.LayoutManager userListLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_userlist.setLayoutManager(userListLayoutManager);
        recycler_userlist.setItemAnimator(new DefaultItemAnimator());
        recycler_userlist.setHasFixedSize(true);
        MultipleUserAdapter multipleUserAdapter = new MultipleUserAdapter(this, multipleUserdatalists);
        recycler_userlist.setAdapter(multipleUserAdapter);
    }

    private void showProgressDialog() {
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

    /**
     * Each row shows the registration id, first and last name joined by a space, and the class,
     * and carries its own login action.
     */
    public class MultipleUserAdapter extends RecyclerView.Adapter<MultipleUserAdapter.MyViewHolder> {

        private Context mContext;
        /**
         * The adapter's own reference to the list it was given; reassigning the activity field of
         * the same name does not replace it.
         */
        private List<MultipleUserdatalist> multipleUserdatalists;

        public MultipleUserAdapter(Context mContext, List<MultipleUserdatalist> multipleUserdatalists) {
            this.mContext = mContext;
            this.multipleUserdatalists = multipleUserdatalists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_multiple_userlist, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.txt_regid.setText(multipleUserdatalists.get(position).getRegi_id());
            String fullname = multipleUserdatalists.get(position).getFirst_name() + " " + multipleUserdatalists.get(position).getLast_name();
            holder.txt_fullname.setText(fullname);
            holder.txt_class.setText(multipleUserdatalists.get(position).getStr_class());
            // Captured as a final local so the click listener sends the id of the row it was bound
            // to.
            final String reg_id = multipleUserdatalists.get(position).getRegi_id();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showProgressDialog();
                    // Same request MainActivity sends, but with this row's regi_id in place of the
                    // empty string, which selects the registration.
                    final Call<LoginResponse> call = apiServices.getLogin(username, password, account_type,
                            strAcademicyearID, reg_id, PreferenceServices.getInstance().getFirebaseToken());
                    call.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            hideProgressDialog();
                            if (response.body() != null) {
                                LoginResponse resource = response.body();
                                if (resource.isStatus()){
                                    // Reassigns only the activity field. The adapter keeps its own
                                    // list, so the rows on screen stay as they were.
                                    MultipleUserActivity.this.multipleUserdatalists = resource.getMultipleUserdatalists();
                                    hideProgressDialog();
                                    Toast.makeText(MultipleUserActivity.this, ""+resource.getMessage(), Toast.LENGTH_SHORT).show();
                                    PreferenceServices.getInstance().setApiToken(resource.getToken());
                                    // The password is encoded as in MainActivity: UTF-8 bytes,
                                    // Base64 without wrapping, then URL-escaped, so "ab" becomes
                                    // "YWI%3D".
                                    String strEncodedPassword = "";
                                    byte[] data = new byte[0];
                                    try {
                                        data = password .getBytes("UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    strEncodedPassword = Uri.encode(Base64.encodeToString(data, Base64.NO_WRAP));
                                    // Unlike the single-user path in MainActivity, regi_id here
                                    // carries the tapped row's id.
                                    String weburl = "https://erp-portal.example/MobileAppLogin/mobileForcefullyLogin/?username=" + Uri.encode(username) + "&password=" + strEncodedPassword + "&account_type=" + account_type + "&academic_year=" + strAcademicyearID + "&regi_id=" + reg_id + "&device_token=" + PreferenceServices.getInstance().getFirebaseToken();
                                    Log.e("tokend", PreferenceServices.getInstance().getFirebaseToken());
                                    PreferenceServices.getInstance().setWeburl("");
                                    PreferenceServices.getInstance().setWeburl(weburl);
                                    // This activity is not finished, so back from the web view
                                    // returns to this list to choose another user.
                                    startActivity(new Intent(MultipleUserActivity.this, WebviewActivity.class)
                                            .putExtra("url", weburl));
                                }else {
                                    hideProgressDialog();
                                    Toast.makeText(MultipleUserActivity.this, ""+resource.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            // A failed call only closes the dialog; the row can be tapped again.
                            hideProgressDialog();
                            call.cancel();
                        }
                    });
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes straight from the list received in the intent.
            return multipleUserdatalists.size();
        }

        /**
         * Holds the three text views of row_multiple_userlist, looked up once per inflated row,
         * not on every bind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_regid, txt_fullname, txt_class;

            public MyViewHolder(View view) {
                super(view);
                txt_regid = view.findViewById(R.id.txt_regid);
                txt_fullname = view.findViewById(R.id.txt_fullname);
                txt_class = view.findViewById(R.id.txt_class);
            }
        }
    }
}
