/*
 * Shows the stored doctors in a list by reading every row from DBAdapter into Doctor objects and
 * handing them to DoctorListAdapter. The fab opens AddDoctorActivity and a tap opens
 * DoctorDetailActivity, both with request code 1, and an OK result for that code rereads the whole
 * table. A long press asks for confirmation, deletes the row by its id, then drops the same
 * position from the adapter. listDoctor is read by row position in both click handlers, so its
 * order is the cursor's order.
 */
package com.valvara.rxmarketingtool.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.adapter.DoctorListAdapter;
import com.valvara.rxmarketingtool.object.Doctor;
import com.valvara.rxmarketingtool.ui.AddDoctorActivity;
import com.valvara.rxmarketingtool.ui.DoctorDetailActivity;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.util.ArrayList;

public class DoctorFragment extends BaseFragment {

    ListView lvDoctorlist;
    DoctorListAdapter adapter;
    DBAdapter dba;
    /**
     * Doctors in cursor order; the tap and long-press handlers look entries up by the list view's
     * position.
     */
    ArrayList<Doctor> listDoctor = new ArrayList<Doctor>();

    /**
     * Starting through the activity with this fragment passed in routes the result for request
     * code 1 back to this fragment's onActivityResult.
     */
    View.OnClickListener onclickListnerTvAddDoctor = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(getActivity(),AddDoctorActivity.class);
            getActivity().startActivityFromFragment(DoctorFragment.this, i, 1);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here because the fragment manager adds the returned view to the container
        // itself.
        final View rootView = inflater.inflate(R.layout.fragment_doctorlist, container, false);
        intiView(rootView);
        return rootView;
    }


    /**
     * Runs on the main thread: attaches the adapter, loads all doctors synchronously, then wires
     * the tap, long-press and fab handlers.
     */
    public void intiView(View v) {

        lvDoctorlist =  v.findViewById(R.id.lvDoctor);

        adapter = new DoctorListAdapter(getActivity());

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if(adapter.isEmpty()) {

                }
            }
        });

        lvDoctorlist.setAdapter(adapter);

        dba = new DBAdapter(getActivity());
        dba.open(); // must be open before use
        // Columns are read by index, 0 to 8 as id, code, name, speciality, category, city, current
        // prescribe, target brand and last visit, so the query's column order must stay the same.
        Cursor c = dba.getDoctorList(); //db instance must still be open
        listDoctor.clear();
        // getCount bounds the passes and the cursor is advanced after each read, so an empty table
        // gives an empty list and no Doctor objects.
        for(int i=0;i<c.getCount();i++)
        {
            Doctor doctor = new Doctor();
            doctor.id = c.getString(0);
            doctor.code = c.getString(1);
            doctor.name = c.getString(2);
            doctor.speciality = c.getString(3);
            doctor.category = c.getString(4);
            doctor.city = c.getString(5);
            doctor.currentprescribe = c.getString(6);
            doctor.targetbrand = c.getString(7);
            doctor.lastvisit = c.getString(8);
            listDoctor.add(doctor);
            c.moveToNext();
        }
        // The cursor is closed before the database so no cursor outlives its connection.
        c.close();
        adapter.addAll(listDoctor);
        dba.close();



        lvDoctorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(),DoctorDetailActivity.class);
                // The whole Doctor object travels under the "data" key rather than as separate
                // fields.
                i.putExtra("data",listDoctor.get(position));
                // Uses the same request code as the add screen, so returning OK from the detail
                // screen also triggers a full reload.
                startActivityForResult(i, 1);
            }
        });

        lvDoctorlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Medical Representatives")
                        .setMessage("Are you sure you want to delete this doctor entry?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // A local DBAdapter opened and closed just for this one
                                        // delete, separate from the field.
                                        DBAdapter dba = new DBAdapter(getActivity());
                                        dba.open(); // must be open before use
                                        dba.deleteDoctor(listDoctor.get(position).id);
                                        dba.close();
                                        // The database row goes first, then the adapter row at the
                                        // same position, keeping the screen in step with storage.
                                        adapter.Remove(position);
                                    }
                                })
                        .setNegativeButton("No", null)
                        .show();
                // Returning true consumes the long press so the item click does not also open the
                // detail screen.
                return true;
            }
        });

        FloatingActionButton fab = v.findViewById(R.id.fab);
        fab.setOnClickListener(onclickListnerTvAddDoctor);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from either child screen, since both were started with request code 1.
        if (resultCode == Activity.RESULT_OK) { // -1 ==RESULT_OK

            if (requestCode == 1) {
                dba = new DBAdapter(getActivity());
                dba.open(); // must be open before use
                Cursor c = dba.getDoctorList(); //db instance must still be open
                // Cleared first so the list holds only the rows of this fresh read.
                listDoctor.clear();
                for(int i=0;i<c.getCount();i++)
                {
                    Doctor doctor = new Doctor();
                    doctor.id = c.getString(0);
                    doctor.code = c.getString(1);
                    doctor.name = c.getString(2);
                    doctor.speciality = c.getString(3);
                    doctor.category = c.getString(4);
                    doctor.city = c.getString(5);
                    doctor.currentprescribe = c.getString(6);
                    doctor.targetbrand = c.getString(7);
                    doctor.lastvisit = c.getString(8);
                    listDoctor.add(doctor);
                    c.moveToNext();
                }
                c.close();
                adapter.addAll(listDoctor);
                dba.close();
            }
        }
    }
}
