/*
 * Retrofit interface for four backend calls. Each method returns an unexecuted Call that the
 * caller must enqueue or execute, and the paths resolve against the base URL given to the Retrofit
 * builder.
 */
package com.torlelia.schoolerp.Retrofit;

import com.torlelia.schoolerp.Model.Academiclist.AcademiclistResponse;
import com.torlelia.schoolerp.Model.ContactDetails.ContactdetailsResponse;
import com.torlelia.schoolerp.Model.Login.LoginResponse;
import com.torlelia.schoolerp.Model.Logout.LogoutResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIServices {

    /**
     * Sends the six fields as a form-encoded POST body; a null argument leaves that field out of
     * the body.
     */
    @FormUrlEncoded
    @POST("doLoginNew")
    Call<LoginResponse> getLogin(@Field("username") String username, @Field("password") String password,
                                 @Field("account_type") String account_type,
                                 @Field("academic_year") String academic_year,
                                 @Field("regi_id") String regi_id,
                                 @Field("device_token") String device_token);


    /**
     * The Authorization argument is sent as the header value exactly as passed, so any prefix must
     * already be in the string.
     */
    @FormUrlEncoded
    @Headers("Accept:application/json")
    @POST("logout")
    Call<LogoutResponse> getLogout(@Header("Authorization") String Auth,
                                   @Field("academic_year") String academic_year,
                                   @Field("device_token") String device_token);

    @GET("getSupportContactDetails")
    Call<ContactdetailsResponse> getContactdetails();

    @GET("get_academic_list")
    Call<AcademiclistResponse> getAcademicList();

}
