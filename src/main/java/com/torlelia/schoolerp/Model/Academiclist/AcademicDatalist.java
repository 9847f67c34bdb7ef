/*
 * One academic year from the academic-year list reply; Gson fills the id and display name from
 * their JSON keys, and both are read-only strings.
 */
package com.torlelia.schoolerp.Model.Academiclist;

import com.google.gson.annotations.SerializedName;

public class AcademicDatalist {

    @SerializedName("academic_year_id")
    private String academic_year_id;

    @SerializedName("academic_year_name")
    private String academic_year_name;

    public String getAcademic_year_id() {
        return academic_year_id;
    }

    public String getAcademic_year_name() {
        return academic_year_name;
    }
}
