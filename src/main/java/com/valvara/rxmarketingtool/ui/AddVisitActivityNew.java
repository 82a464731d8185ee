/*
 * Screen for logging a visit: the user types a doctor name and picks a date, and the add menu
 * action stores both through DBAdapter.addVisitNew. The date is kept in two forms: txtDate shows
 * it as MMM dd,yyyy, while dateValue holds the yyyy-MM-dd form that is saved. onCreate fills both
 * with today, so saving works without opening the picker. Picking a date updates both through
 * showPickedDate, and the time view is hidden.
 */
package com.valvara.rxmarketingtool.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddVisitActivityNew extends BaseActivity {

    /**
     * Id shared by showDialog and onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;
    private TextView txtDate, txtTime;
    private int pYear;
    private int pMonth;
    private int pDay;
    private TextView edtDoctorName;
    /**
     * Storage form of the chosen date, which the save action reads.
     */
    public String dateValue;
    /**
     * Receives the confirmed date, with a zero-based month, and hands it to showPickedDate.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    showPickedDate();
                }
            };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visit_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtDate = findViewById(R.id.txt_date);
        txtTime = findViewById(R.id.txt_time);
        edtDoctorName = findViewById(R.id.et_doctorname);
        // Only a date is collected here, so the time view is removed from the layout flow.
        txtTime.setVisibility(View.GONE);
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID);
            }
        });

        // Today seeds both the picker fields and the two date strings, so the label and dateValue
        // describe the same day from the start.
        Calendar nowC = Calendar.getInstance();
        pYear = nowC.get(Calendar.YEAR);
        pMonth = nowC.get(Calendar.MONTH);
        pDay = nowC.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");
        String strdate = sdf.format(nowC.getTime());
        txtDate.setText("" + strdate);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        dateValue = sd.format(nowC.getTime());
    }

    /**
     * Opens a fresh adapter, inserts the visit, then sets RESULT_OK and finishes. If the insert
     * throws, the result and finish calls inside the try are skipped and the trace is printed, and
     * the adapter is still closed.
     */
    private void addVisitData(String doctorName, String date){
        DBAdapter dbAdapter=new DBAdapter(AddVisitActivityNew.this);
        dbAdapter.open();
        try {
            dbAdapter.addVisitNew(doctorName,date);
            setResult(Activity.RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_option_add:
                // The typed name and dateValue must both be non-empty. Because onCreate always
                // sets dateValue, the name is the check that normally fails.
                if(!edtDoctorName.getText().toString().equals("") && !dateValue.equalsIgnoreCase("")){
                    addVisitData(edtDoctorName.getText().toString(),dateValue);
                    setResult(Activity.RESULT_OK);
                    finish();

                }else{
                    Toast.makeText(AddVisitActivityNew.this,"Please Add Value !!!",Toast.LENGTH_SHORT).show();
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog pickerDialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                pickerDialog = new
                        DatePickerDialog(this,
                        pDateSetListener,
                        pYear, pMonth, pDay);
                break;

        }
        return pickerDialog;
    }


    /**
     * Updates dateValue and the date shown.
     */
    private void showPickedDate() {
        Log.e("date selected","true");

        // Starts from now and overwrites year, month and day; the time of day stays, but neither
        // format shows it.
        Calendar nowC = Calendar.getInstance();
        nowC.set(Calendar.YEAR, pYear);
        nowC.set(Calendar.MONTH, pMonth);
        nowC.set(Calendar.DAY_OF_MONTH, pDay);

        // MM is one-based while pMonth is zero-based, so month index 11 is written as 12.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        dateValue = sd.format(nowC.getTime());
        txtDate.setText(new SimpleDateFormat("MMM dd,yyyy").format(nowC.getTime()));
    }




}
