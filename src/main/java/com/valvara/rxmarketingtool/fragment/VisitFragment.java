/*
 * Lists recorded visits from DBAdapter through VisitListAdapter, and lets the fab open
 * AddVisitActivityNew under request code 1. getVisitList does the whole read and is called both
 * when the view is built and when that request returns RESULT_OK. Taps on rows do nothing.
 */
package com.valvara.rxmarketingtool.fragment;

import android.app.Activity;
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
import android.widget.TextView;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.adapter.VisitListAdapter;
import com.valvara.rxmarketingtool.object.Visit;
import com.valvara.rxmarketingtool.ui.AddVisitActivityNew;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.util.ArrayList;

public class VisitFragment extends BaseFragment {

    ListView lvVisitList;
    VisitListAdapter adapter;
    TextView tvAddVisit,tvTitle;
    /**
     * Rebuilt as a new list on every getVisitList call.
     */
    ArrayList<Visit> listvisit;

    /**
     * Started through the activity with this fragment passed in, so the request code 1 result
     * reaches this fragment's onActivityResult.
     */
    View.OnClickListener onclickListenerTvAddVisit = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(getActivity(),AddVisitActivityNew.class);
            getActivity().startActivityFromFragment(VisitFragment.this, i, 1);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_visitlist, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Attaches the adapter before loading so the first read shows as soon as it is added.
     */
    public void initView(View v)
    {

        lvVisitList =  v.findViewById(R.id.lvVisitList);

        adapter = new VisitListAdapter(getActivity());

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if(adapter.isEmpty()) {

                }
            }
        });

        lvVisitList.setAdapter(adapter);

        lvVisitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        FloatingActionButton fab = v.findViewById(R.id.fab);
        fab.setOnClickListener(onclickListenerTvAddVisit);

        // The initial load; later loads come only from onActivityResult.
        getVisitList();
    }

    /**
     * Reads every visit row synchronously into a new list, columns 0 as id, 1 for the doctor
     * fields and 2 as date, then hands the list to the adapter.
     */
    public void getVisitList()
    {
        listvisit = new ArrayList<Visit>();
        listvisit.clear();
        DBAdapter dba = new DBAdapter(getActivity());
        dba.open(); // must be open before use
        Cursor c = dba.getVisitList(); //db instance must still be open
        // getCount bounds the loop, so an empty table adds nothing to the adapter.
        for(int i=0;i<c.getCount();i++)
        {
            Visit visit = new Visit();
            visit.id = c.getString(0);
            visit.drname = c.getString(1);
            visit.drid = c.getString(1);
            visit.date = c.getString(2);
            listvisit.add(visit);
            c.moveToNext();
        }
        // The cursor is closed before the database it came from.
        c.close();
        adapter.addAll(listvisit);
        dba.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK return for request code 1, the add-visit screen, triggers a reload.
        if (resultCode == Activity.RESULT_OK) { // -1 ==RESULT_OK

            if (requestCode == 1) {
                getVisitList();
            }
        }
    }
}
