/*
 * Holds the support-contact reply: a status flag and the JSON "data" array, which Gson parses into
 * ContactDetailsDatalist items; a missing "data" key leaves the list null.
 */
package com.torlelia.schoolerp.Model.ContactDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped reply from getSupportContactDetails.
 */
public class ContactdetailsResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<ContactDetailsDatalist> contactDetailsDatalists;

    public boolean isStatus() {
        return status;
    }

    public List<ContactDetailsDatalist> getContactDetailsDatalists() {
        return contactDetailsDatalists;
    }
}
