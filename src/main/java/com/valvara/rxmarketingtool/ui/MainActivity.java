/*
 * Hosts five fragments behind a bottom navigation bar and prepares the SQLite database before any
 * of them is shown. onCreate runs initDatabase first. When no database file exists, initDatabase
 * copies the bundled asset into place. When the stored version number reads 3, it reads the
 * doctor, product, visit and note rows, swaps in a fresh asset copy and writes those rows back.
 * Then the home fragment fills the content frame, and each navigation item replaces it with its
 * own fragment and sets the action bar title.
 */
package com.valvara.rxmarketingtool.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.fragment.DoctorFragment;
import com.valvara.rxmarketingtool.fragment.HomeFragment;
import com.valvara.rxmarketingtool.fragment.NotesFragment;
import com.valvara.rxmarketingtool.fragment.SettingFragment;
import com.valvara.rxmarketingtool.fragment.VisitFragment;
import com.valvara.rxmarketingtool.utils.BottomNavigationViewHelper;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends BaseActivity {

    /**
     * Each fragment is created once per activity instance, so choosing an item again reuses the
     * same fragment object.
     */
    HomeFragment homeFragment;
    DoctorFragment doctorFragment;
    VisitFragment visitFragment;
    NotesFragment notesFragment;
    SettingFragment settingFragment;

    private FrameLayout frameContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_new);

        // This runs before any fragment is attached, so fragments that read the database find the
        // copied or upgraded file.
        initDatabase();

        frameContainer = findViewById(R.id.content);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        BottomNavigationViewHelper.disableShiftMode(navigation);

        homeFragment = new HomeFragment();
        doctorFragment = new DoctorFragment();
        visitFragment = new VisitFragment();
        notesFragment = new NotesFragment();
        settingFragment = new SettingFragment();

        // Each replace is added to the back stack, but onBackPressed below finishes the activity
        // instead of popping these entries.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, homeFragment).addToBackStack(null).commit();
        getSupportActionBar().setTitle("Home");
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tapped item as selected; any other id falls through to
            // false and the selection stays where it was.
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    getSupportFragmentManager().beginTransaction().replace(R.id.content, homeFragment).addToBackStack(null).commit();
                    getSupportActionBar().setTitle("Home");
                    return true;

                case R.id.navigation_dashboard:
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, doctorFragment).addToBackStack(null).commit();
                    getSupportActionBar().setTitle("Doctor");
                    return true;

                case R.id.navigation_notifications:
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, visitFragment).addToBackStack(null).commit();
                    getSupportActionBar().setTitle("Visit");
                    return true;

                case R.id.navigation_notes:
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, notesFragment).addToBackStack(null).commit();
                    getSupportActionBar().setTitle("Notes");
                    return true;

                case R.id.navigation_setting:
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, settingFragment).addToBackStack(null).commit();
                    getSupportActionBar().setTitle("Setting");
                    return true;
            }

            return false;
        }

    };

    /**
     * Both branches copy the asset database in 1024-byte chunks. The upgrade branch keeps the
     * previous file under a -old name until the rows are written back, and deletes it only after
     * every cursor has been replayed.
     */
    private void initDatabase() {
        try {
            //check if database file exist in the location
            File f = getDatabasePath("database");
            // The database path is checked before any DBAdapter opens it, because opening through
            // the helper would create the file and hide a first run.
            if (!f.exists()) {
                // file does not exist

                //get input stream of asset file
                InputStream databaseInputStream = getAssets().open("database");

                //create database instance
                DBAdapter db = new DBAdapter(this);

                //create and open database
                db.open();

                // Opening once through the helper creates the databases folder and a file at f, so
                // the FileOutputStream below has a folder to write into. The asset bytes then
                // overwrite that file.
                db.close();

                //create output stream
                OutputStream databaseOutputStream = new FileOutputStream(f);

                //create buffer for transferring large data
                byte[] buffer = new byte[1024];

                int length;
                // read returns -1 at the end of the stream, which ends the loop; for example, a
                // 2500-byte asset is written as 1024, 1024 and 452 bytes.
                while ((length = databaseInputStream.read(buffer)) > 0) {
                    databaseOutputStream.write(buffer, 0, length);
                }

                databaseInputStream.close();

                databaseOutputStream.flush();
                databaseOutputStream.close();

                // Log.e is used for status messages in both branches; the tag names each step.
                Log.e("status", "database copied");
            } else {
                Log.e("status", "database already exist");

                // The old file is kept under this name until its rows are in the new one.
                File old = new File(f.getPath() + "-old");
                // The adapter is created outside the inner try so the catch block can close it
                // before restoring the old file.
                DBAdapter dba = new DBAdapter(MainActivity.this);
                try {

                    // GetVersionNumber opens and closes the database itself, so the branch opens
                    // it again before querying the four tables. Any other version value leaves the
                    // existing file untouched.
                    if (dba.GetVersionNumber() == 3) {
                        Log.e("Verson 3", "called");
                        // keep the existing records, replace the database file with the asset copy, then re-insert them
                        dba.open();
                        // The rows are queried before the file is moved aside, and each cursor
                        // starts on its first row.
                        Cursor c = dba.getDoctorList();
                        Cursor c1 = dba.getProductList();
                        Cursor c2 = dba.getVisitList();
                        Cursor c3 = dba.getNoteList();

                        // The return value of renameTo is not checked; the -old file is what the
                        // catch block looks for to restore.
                        f.renameTo(old);

                        dba.open();
                        dba.close();

                        // This copy loop is the same as the first-run copy above, now writing over
                        // the path the old file has just left.
                        InputStream databaseInputStream = getAssets().open("database");

                        OutputStream databaseOutputStream = new FileOutputStream(f);

                        byte[] buffer = new byte[1024];

                        int length;
                        while ((length = databaseInputStream.read(buffer)) > 0) {
                            databaseOutputStream.write(buffer, 0, length);
                        }

                        databaseInputStream.close();

                        databaseOutputStream.flush();
                        databaseOutputStream.close();

                        Log.e("database", "replaced");

                        Log.e("updating record", "true");

                        // The adapter is reopened so the inserts below go to the fresh asset copy
                        // at f.
                        dba.open();

                        // Each loop runs getCount times, inserting the current row and then
                        // stepping forward; no row is read after the last step.
                        for (int i = 0; i < c.getCount(); i++) {
                            // Columns 0 to 8 are passed in order, with column 0 read as an int and
                            // used as the doctor id, so each doctor keeps its old id.
                            dba.insertDoctorFromTemp(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8));
                            c.moveToNext();
                        }

                        for (int i = 0; i < c1.getCount(); i++) {
                            // Columns 0 to 6 are passed in order, with column 0 read as an int for
                            // the product key.
                            dba.insertProductFromTemp(c1.getInt(0), c1.getString(1), c1.getString(2), c1.getString(3), c1.getString(4), c1.getString(5), c1.getString(6));
                            c1.moveToNext();
                        }

                        for (int i = 0; i < c2.getCount(); i++) {
                            // The visit id from column 0 is kept, along with the next two columns.
                            dba.addVisitFromTemp(c2.getInt(0), c2.getString(1), c2.getString(2));
                            c2.moveToNext();
                        }

                        for (int i = 0; i < c3.getCount(); i++) {
                            // Column 0 is the note id, which is not passed, so notes receive new ids.
                            dba.insertNoteFromTemp(c3.getString(1), c3.getString(2));
                            c3.moveToNext();
                        }

                        c.close();
                        c1.close();
                        c2.close();
                        c3.close();
                        dba.close();
                        // The old file is removed only after all four tables have been written
                        // back and the database is closed.
                        old.delete();
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                    // The upgrade stopped part way: the old file goes back, so no record is lost.
                    if (old.exists()) {
                        dba.close();
                        // deleteDatabase removes f together with its journal side files before the
                        // old file is renamed back into its place.
                        SQLiteDatabase.deleteDatabase(f);
                        old.renameTo(f);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure outside the upgrade block, such as a missing asset, is only printed, and
            // the activity continues with whatever file is there.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly and ignores the fragment back stack.
        this.finish();
    }
}
