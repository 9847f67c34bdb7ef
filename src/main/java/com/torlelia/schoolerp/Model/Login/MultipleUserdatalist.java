package com.torlelia.schoolerp.Model.Login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One user of an account with several (a parent's children). Serializable: the list travels to
 * MultipleUserActivity in an Intent.
 */
public class MultipleUserdatalist implements Serializable {

    @SerializedName("regi_id")
    private String regi_id;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("class")
    private String str_class;

    public String getRegi_id() {
        return regi_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getStr_class() {
        return str_class;
    }
}
