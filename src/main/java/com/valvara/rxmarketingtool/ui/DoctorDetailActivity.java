/*
 * Edit screen for an existing doctor that shares the add-doctor layout. The caller passes a
 * serialized Doctor under the extra "data"; onCreate keeps its id and copies its fields into eight
 * inputs. The last-visit field opens a date picker that writes yyyy-MM-dd text. The add menu
 * action requires only a name, then calls DBAdapter.updateDoctor with the kept id and the current
 * texts and finishes with RESULT_OK.
 */
package com.valvara.rxmarketingtool.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.object.Doctor;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DoctorDetailActivity extends BaseActivity {

    AppCompatEditText tvLastVisit, etDrCode, etName, etSpeciality, etCategory, etCity, etTargetBrand,
            etCurrentPrecribeBrand;
    /**
     * Row id of the doctor being edited, taken from the passed object; updateDoctor uses it to
     * choose the row.
     */
    String id;
    /**
     * Id linking showDialog to onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;
    Calendar cal;
    View.OnClickListener  onclickListenerEtLastVisit = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            showDialog(DATE_DIALOG_ID);
        }
    };
    /**
     * Picker start date with a zero-based month. It is seeded with today, not with the stored
     * last-visit text, and replaced on each pick.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * Stores the confirmed date and writes it into the last-visit field.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        setContentView(R.layout.activity_doctordetail);

        // The extra must be present, because data is dereferenced right away with no null check.
        Doctor data = (Doctor) getIntent().getSerializableExtra("data");// for get object from intent
        Log.e("doctorname",data.name);
        id = data.id;

        // The picker starts on today even when the doctor already has a last-visit value.
        cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        etDrCode = findViewById(R.id.etCode);
        etName = findViewById(R.id.etName);
        etSpeciality = findViewById(R.id.etSpeicality);
        etCategory = findViewById(R.id.etCategory);
        etCity = findViewById(R.id.etCity);
        tvLastVisit = findViewById(R.id.tvLastVisit);
        etCurrentPrecribeBrand = findViewById(R.id.etCurrentPrecribeBrand);
        etTargetBrand = findViewById(R.id.etTargetBrand);

        //clicklistner
        tvLastVisit.setOnClickListener(onclickListenerEtLastVisit);

        // Prefill the inputs with the stored values; the country field of Doctor is not shown on
        // this screen.
        etDrCode.setText(data.code);
        etName.setText(data.name);
        etSpeciality.setText(data.speciality);
        etCategory.setText(data.category);
        etCity.setText(data.city);
        etCurrentPrecribeBrand.setText(data.currentprescribe);
        etTargetBrand.setText(data.targetbrand);
        tvLastVisit.setText(data.lastvisit);

        // Focus also opens the picker, since the first tap on an unfocused field may only move
        // focus without a click.
        tvLastVisit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus)
                    showDialog(DATE_DIALOG_ID);
            }
        });

    }

    /**
     * Rebuilds a Calendar with the picked date and formats it; for example, month index 0 and day
     * 9 give yyyy-01-09.
     */
    private void showPickedDate() {
        Calendar nowC = Calendar.getInstance();
        nowC.set(Calendar.YEAR, pYear);
        nowC.set(Calendar.MONTH, pMonth);
        nowC.set(Calendar.DAY_OF_MONTH, pDay);

        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String strdate = sd.format(nowC.getTime());
        tvLastVisit.setText(""+strdate);

    }

    /**
     * Built once per id by the activity's managed-dialog mechanism and reused on later showDialog
     * calls.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog pickerDialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                pickerDialog = new DatePickerDialog(this,pDateSetListener,
                        pYear,pMonth,pDay);
                break;
        }
        return pickerDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            // Only an empty name blocks the save. Unlike on the add screen, the code may be left
            // empty here.
            case R.id.menu_option_add:
                // Handle action buttons

                if (etName.getText().length() == 0){
                    Toast.makeText(this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                }else{

                    // Fresh adapter for a single update. The arguments follow the insert order,
                    // with the kept id first and two empty strings last.
                    DBAdapter dba = new DBAdapter(DoctorDetailActivity.this);
                    dba.open();
                    dba.updateDoctor(id, etDrCode.getText().toString()
                            , etName.getText().toString()
                            , etSpeciality.getText().toString()
                            , etCategory.getText().toString()
                            , etCity.getText().toString()
                            , etCurrentPrecribeBrand.getText().toString()
                            , etTargetBrand.getText().toString()
                            , tvLastVisit.getText().toString(),"","");
                    dba.close();



                    // OK tells the caller the doctor changed; leaving through home sends the
                    // default cancelled result instead.
                    setResult(Activity.RESULT_OK);
                    finish();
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
}
