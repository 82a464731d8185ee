/*
 * Keeps a list of notes: it loads every note row from DBAdapter into Note objects for
 * NoteListAdapter when the view is built. The fab opens a MaterialDialog whose text field becomes
 * a new note with an empty detail, after which the table is reread. A long press confirms, then
 * deletes by the note's integer id and removes that adapter position. listnote mirrors the cursor
 * order and is indexed by list position in the delete handler.
 */
package com.valvara.rxmarketingtool.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.adapter.NoteListAdapter;
import com.valvara.rxmarketingtool.object.Note;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.util.ArrayList;

public class NotesFragment extends BaseFragment {

    NoteListAdapter adapter;
    /**
     * Notes in cursor order; the delete handler looks up ids by list position.
     */
    ArrayList<Note> listnote;
    private ListView listNotes;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notes, container, false);

        listNotes = rootView.findViewById(R.id.list_notes);

        adapter = new NoteListAdapter(getActivity());

        listNotes.setAdapter(adapter);
        // A fresh list each time the view is created, so no rows carry over from an earlier view.
        listnote = new ArrayList<Note>();

        DBAdapter dba = new DBAdapter(getActivity());
        dba.open(); // must be open before use
        // Columns are read as 0 integer id, 1 title and 2 detail; the title is trimmed, so column
        // 1 must not be NULL.
        Cursor c = dba.getNoteList(); //db instance must still be open
        for(int i=0;i<c.getCount();i++)
        {
            Note note = new Note();
            note.id = c.getInt(0);
            note.title = c.getString(1).trim();
            note.detail = c.getString(2);
            c.moveToNext();
            listnote.add(note);
        }
        c.close();
        adapter.addAll(listnote);
        dba.close();

        listNotes.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                new AlertDialog.Builder(getActivity())
                        .setTitle("Medical Representatives")
                        .setMessage("Are you sure you want to delete this note?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        DBAdapter dba = new DBAdapter(getActivity());
                                        dba.open(); // must be open before use
                                        // The integer id of the note at the pressed position
                                        // selects the row to delete.
                                        dba.deleteNote(listnote.get(position).id);
                                        dba.close();
                                        // Storage first, then the adapter entry at the same
                                        // position.
                                        adapter.Remove(position);
                                    }
                                })
                        .setNegativeButton("No", null)
                        .show();
                // true consumes the long press.
                return true;
            }
        });


        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addNoteDialog();
            }
        });

        return rootView;

    }

    /**
     * Builds and shows the input dialog; saving and the list refresh both run in the Save
     * callback.
     */
    private void addNoteDialog() {
        // The second customView argument wraps the custom layout in a scroll view so a long note
        // stays reachable.
        MaterialDialog.Builder md = new MaterialDialog.Builder(getActivity()).title("Note").customView(R.layout.add_custom_view, true)
                .positiveText("Save")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                        // The text is trimmed only for this check, so input such as three spaces
                        // has length 0, shows the toast and saves nothing.
                        if (((EditText) materialDialog.findViewById(R.id.et_input)).getText().toString().trim().length() == 0) {

                            Toast.makeText(getActivity(), "Please Enter Note!!", Toast.LENGTH_SHORT).show();
                        } else {
                            DBAdapter dba = new DBAdapter(getActivity());
                            dba.open(); // must be open before use
                            // The untrimmed text is stored as the title with an empty detail;
                            // titles are trimmed only when read back.
                            dba.insertNote(((EditText) materialDialog.findViewById(R.id.et_input)).getText().toString(), "");
                            dba.close();

                            // The same DBAdapter instance is reopened after the insert's close to
                            // read the updated table.
                            dba.open(); // must be open before use
                            Cursor c = dba.getNoteList(); //db instance must still be open
                            // Cleared so the reread list holds each note once, including the new
                            // one.
                            listnote.clear();
                            for(int i=0;i<c.getCount();i++)
                            {
                                Note note = new Note();
                                note.id = c.getInt(0);
                                note.title = c.getString(1).trim();
                                note.detail = c.getString(2);
                                c.moveToNext();
                                listnote.add(note);
                            }
                            c.close();
                            adapter.addAll(listnote);
                            dba.close();
                        }
                    }
                });

        md.show();
    }

}
