/*
 * Shows each doctor as a two-line row in the shared list adapter: the doctor's name on the first
 * line and the speciality beneath it.
 */
package com.valvara.rxmarketingtool.adapter;

import android.content.Context;

import com.valvara.rxmarketingtool.object.Doctor;

public class DoctorListAdapter extends BaseListAdapter<Doctor> {

    public DoctorListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(Doctor item) {
        return item.name;
    }

    @Override
    protected String getSubtitle(Doctor item) {
        return item.speciality;
    }
}
