/*
 * Gson fills a status flag and the list of academic years from the reply; a key absent from the
 * JSON leaves its field at false or null.
 */
package com.torlelia.schoolerp.Model.Academiclist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped reply from get_academic_list.
 */
public class AcademiclistResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("academic_year_list")
    private List<AcademicDatalist> academic_year_list;

    public boolean isStatus() {
        return status;
    }

    public List<AcademicDatalist> getAcademic_year_list() {
        return academic_year_list;
    }
}
