/*
 * Inflates the Setting tab's layout and wires its export entry so that a tap starts the CSV export
 * activity with a plain start, not a start for a result.
 */
package com.valvara.rxmarketingtool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.ui.ExportCsvFile;

/**
 * Setting tab: its one entry opens the CSV export screen.
 */
public class SettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        rootView.findViewById(R.id.tvExportCsv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, and ExportCsvTest reads it with
                // getNextStartedActivity for that reason.
                startActivity(new Intent(getActivity(), ExportCsvFile.class));
            }
        });
        return rootView;
    }
}
