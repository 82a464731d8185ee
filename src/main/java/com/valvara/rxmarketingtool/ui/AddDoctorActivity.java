/*
 * Screen for entering a new doctor and saving it to the local database through DBAdapter. onCreate
 * binds eight input fields and seeds the picker's year, month and day with today. Tapping or
 * focusing the last-visit field opens a date dialog through showDialog, and the picked date is
 * written back as yyyy-MM-dd text. The add menu action checks code and name, inserts the row,
 * clears the form and finishes with RESULT_OK so the caller can tell a doctor was added. The home
 * button just goes back and leaves the default cancelled result.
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
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddDoctorActivity extends BaseActivity {

    /**
     * Id passed to showDialog and matched in onCreateDialog, so both must use the same value.
     */
    static final int DATE_DIALOG_ID = 0;
    AppCompatEditText tvLastVisit, etDrCode, etName, etSpeciality, etCategory, etCity, etTargetBrand,
            etCurrentPrecribeBrand;
    Calendar cal;
    /**
     * Opens the date dialog on taps of the last-visit field; the focus listener in onCreate covers
     * the first tap.
     */
    View.OnClickListener onclickListenerEtLastVisit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog(DATE_DIALOG_ID);
        }
    };
    /**
     * Date the picker opens with. It starts as today and is replaced by each picked date; pMonth
     * is zero-based like Calendar.MONTH, so 0 is January.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * Runs when the user confirms a date: it stores the date in the p fields and then formats it
     * into the last-visit field.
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
    View.OnClickListener onclickListnerTvSave = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctordetail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Seed the picker from today so the first dialog opens on the current date.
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
        // On an editable field the first tap usually only gives focus and does not fire onClick,
        // so gaining focus also opens the dialog; later taps on the focused field go through the
        // click listener.
        tvLastVisit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    showDialog(DATE_DIALOG_ID);
            }
        });

    }

    /**
     * Empties all eight inputs; it runs after a successful insert, just before the screen
     * finishes.
     */
    public void clearlist() {
        etDrCode.setText("");
        etName.setText("");
        etSpeciality.setText("");
        etCategory.setText("");
        etCity.setText("");
        tvLastVisit.setText("");
        etCurrentPrecribeBrand.setText("");
        etTargetBrand.setText("");
    }

    /**
     * Builds a Calendar from now with the picked year, month and day and formats only the date
     * part. For example, month index 2 and day 5 become yyyy-03-05, because MM is one-based while
     * pMonth is zero-based.
     */
    private void showPickedDate() {
        Calendar nowC = Calendar.getInstance();
        nowC.set(Calendar.YEAR, pYear);
        nowC.set(Calendar.MONTH, pMonth);
        nowC.set(Calendar.DAY_OF_MONTH, pDay);

        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String strdate = sd.format(nowC.getTime());
        tvLastVisit.setText("" + strdate);

    }

    /**
     * Managed-dialog hook behind showDialog. The activity calls it the first time an id is shown
     * and reuses that dialog afterwards, so pYear, pMonth and pDay only set the starting date when
     * the dialog is first built; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog pickerDialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                pickerDialog = new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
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
        // Every branch returns true, so this screen consumes all menu selections itself.
        switch (item.getItemId()) {

            case R.id.menu_option_add:
                // Handle action buttons

                Log.e("called", "on button save");
                // Only a completely empty code or name is rejected, and whitespace counts as text.
                // Code is checked first, so when both are empty only the code toast shows.
                if (etDrCode.getText().length() == 0) {
                    Toast.makeText(this, "Please Enter Drcode", Toast.LENGTH_SHORT).show();
                } else if (etName.getText().length() == 0) {
                    Toast.makeText(this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else {

                    // A fresh adapter is opened for this single insert and closed right after it.
                    // The arguments go in the order code, name, speciality, category, city,
                    // current brand, target brand and last visit, then two empty strings for the
                    // remaining parameters.
                    DBAdapter dba = new DBAdapter(AddDoctorActivity.this);
                    dba.open();
                    dba.insertDoctor(etDrCode.getText().toString()
                            , etName.getText().toString()
                            , etSpeciality.getText().toString()
                            , etCategory.getText().toString()
                            , etCity.getText().toString()
                            , etCurrentPrecribeBrand.getText().toString()
                            , etTargetBrand.getText().toString()
                            , tvLastVisit.getText().toString(), "", "");
                    dba.close();
                    clearlist();
                    // RESULT_OK tells the launching screen a doctor was saved; finishing returns
                    // there.
                    setResult(Activity.RESULT_OK);
                    finish();
                }


                break;
            // The up arrow enabled in onCreate behaves like the back key, which leaves the default
            // cancelled result.
            case android.R.id.home:
                onBackPressed();
                break;

            default:

                break;
        }
        return true;
    }


}
