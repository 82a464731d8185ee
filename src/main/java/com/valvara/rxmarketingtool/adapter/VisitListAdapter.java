/*
 * Shows each visit as a two-line row: the doctor name stored on the visit record first, then the
 * visit's date string beneath it.
 */
package com.valvara.rxmarketingtool.adapter;

import android.content.Context;

import com.valvara.rxmarketingtool.object.Visit;

public class VisitListAdapter extends BaseListAdapter<Visit> {

    public VisitListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(Visit item) {
        return item.drname;
    }

    @Override
    protected String getSubtitle(Visit item) {
        return item.date;
    }
}
