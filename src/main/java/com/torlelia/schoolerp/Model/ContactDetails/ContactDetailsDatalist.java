/*
 * Gson model for one support contact entry: a display label, a mobile number, and a timing label
 * paired with its timing text. Each field binds to its JSON key through @SerializedName and is
 * read and written through plain accessors.
 */
package com.torlelia.schoolerp.Model.ContactDetails;

import com.google.gson.annotations.SerializedName;

public class ContactDetailsDatalist {

    /**
     * Any key missing from the JSON leaves its field null, so callers that show these values
     * should expect null.
     */
    @SerializedName("label")
    private String label;

    @SerializedName("mobile_number")
    private String mobile_number;

    @SerializedName("support_timing_label")
    private String support_timing_label;

    @SerializedName("support_timing")
    private String support_timing;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getSupport_timing_label() {
        return support_timing_label;
    }

    public void setSupport_timing_label(String support_timing_label) {
        this.support_timing_label = support_timing_label;
    }

    public String getSupport_timing() {
        return support_timing;
    }

    public void setSupport_timing(String support_timing) {
        this.support_timing = support_timing;
    }
}
