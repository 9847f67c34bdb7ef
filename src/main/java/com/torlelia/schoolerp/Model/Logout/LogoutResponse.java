/*
 * Carries the logout outcome: WebviewActivity clears the local session when status is true and
 * otherwise toasts message.
 */
package com.torlelia.schoolerp.Model.Logout;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply from logout.
 */
public class LogoutResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
