/*
 * Shows each note as a two-line row, with its title on the first line and its detail text,
 * possibly empty, on the second.
 */
package com.valvara.rxmarketingtool.adapter;

import android.content.Context;

import com.valvara.rxmarketingtool.object.Note;

public class NoteListAdapter extends BaseListAdapter<Note> {

    public NoteListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(Note item) {
        return item.title;
    }

    @Override
    protected String getSubtitle(Note item) {
        return item.detail;
    }
}
