/*
 * Tests the database layer from two starting points: an old version-3 file built by hand, and the
 * schema present after a first start. The upgrade test expects every row of the four old tables to
 * reach version 4 with its id kept, new columns such as dob and packing reading back as null, and
 * the same result after a second start. The failure test builds an old file that the upgrade
 * cannot finish and expects version 3 and every note left in place. The last test calls
 * DBAdapter's data methods directly.
 */
package com.valvara.rxmarketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvara.rxmarketingtool.utils.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest extends AppScreens {

    /** An old version-3 database file, open for its rows to be added. */
    private static SQLiteDatabase versionThreeFile() {
        // This is the same path that query() opens through getDatabasePath("database"), so
        // startApp finds this old file already in place.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("database");
        // In a fresh Robolectric app the databases folder may not exist yet, and
        // openOrCreateDatabase needs it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The untyped columns follow the old layout; the dob and packing columns queried after the
        // upgrade are absent here.
        old.execSQL("CREATE TABLE DoctorInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, DoctorCode, Name,"
                + " Speciality, Category, City, CurrentPrescribeBrand, TargetBrand, LastVisit)");
        old.execSQL("CREATE TABLE product(srno INTEGER PRIMARY KEY AUTOINCREMENT, productname, mrp, srp,"
                + " ptr, specialprice, content)");
        old.execSQL("CREATE TABLE VisitDetails(_id INTEGER PRIMARY KEY AUTOINCREMENT, DoctorId, Date)");
        old.execSQL("CREATE TABLE Note(_id INTEGER PRIMARY KEY AUTOINCREMENT, title, detail)");
        old.execSQL("CREATE TABLE databaseinfo(version INTEGER)");
        // databaseinfo holds a single row with the schema version, which GetVersionNumber reports
        // as 3 below.
        old.execSQL("INSERT INTO databaseinfo VALUES(3)");
        return old;
    }

    @Test
    public void aVersionThreeFileIsReplacedAndItsRowsKept() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = versionThreeFile();
        // The ids 5, 3, 9 and 7 are explicit so the checks below can show that the upgrade keeps
        // primary keys instead of renumbering rows.
        old.execSQL("INSERT INTO DoctorInfo VALUES(5, 'D5', 'Dr Rao', 'ENT', 'A', 'Pune', 'X', 'Y', '2023-05-01')");
        old.execSQL("INSERT INTO product VALUES(3, 'Zinc', '40', '35', '30', '28', 'zinc')");
        old.execSQL("INSERT INTO VisitDetails VALUES(9, 'Dr Rao', '2023-05-01')");
        old.execSQL("INSERT INTO Note VALUES(7, 'Call back', 'soon')");
        old.close();
        // On the old file isNewTableExist is true, and it is false on the shipped schema in
        // dataCallsWorkOnTheShippedSchema.
        assertTrue(new DBAdapter(context).isNewTableExist());
        assertEquals(3, new DBAdapter(context).GetVersionNumber());

        // The first start upgrades the file and the second must find version 4 with the same
        // single rows, so any repeat of the copy would show up as duplicates.
        for (int start = 0; start < 2; start++) {
            startApp();
            assertEquals(Collections.singletonList("4"), query("select version from databaseinfo"));
            // dob is a version-4 column, and the null shows that it was added empty.
            assertEquals(Collections.singletonList("5|Dr Rao|2023-05-01|null"),
                    query("select _id, Name, LastVisit, dob from DoctorInfo"));
            // packing is also new and null, while mrp and content keep their old values.
            assertEquals(Collections.singletonList("3|Zinc|null|40|zinc"),
                    query("select srno, productname, packing, mrp, content from product"));
            assertEquals(Collections.singletonList("9|Dr Rao|2023-05-01"), query("select * from VisitDetails"));
            assertEquals(Collections.singletonList("Call back|soon"), query("select title, detail from Note"));

            // The kept rows must also reach every tab's list through the adapters: products on
            // Home, then the Doctor, Visit and Notes tabs.
            assertEquals(Collections.singletonList("Zinc|40"), rows(R.id.lvProductList));
            tab(R.id.navigation_dashboard);
            assertEquals(Collections.singletonList("Dr Rao|ENT"), rows(R.id.lvDoctor));
            tab(R.id.navigation_notifications);
            assertEquals(Collections.singletonList("Dr Rao|2023-05-01"), rows(R.id.lvVisitList));
            tab(R.id.navigation_notes);
            assertEquals(Collections.singletonList("Call back|soon"), rows(R.id.list_notes));
        }
    }

    @Test
    public void aFailedUpgradeKeepsTheOldFile() {
        // More notes than one cursor window holds: the rows past it can no longer be read once
        // the old file is closed, so the upgrade stops part way.
        SQLiteDatabase old = versionThreeFile();
        // 600 notes of 4000 characters each come to about 2.4 million characters.
        char[] text = new char[4000];
        Arrays.fill(text, 'n');
        for (int i = 0; i < 600; i++) {
            old.execSQL("INSERT INTO Note(title, detail) VALUES(?, ?)", new Object[] {"Note " + i, new String(text)});
        }
        old.close();

        startApp();
        // After the failed attempt the file still reads version 3 and holds all 600 notes.
        assertEquals(Collections.singletonList("3"), query("select version from databaseinfo"));
        assertEquals(Collections.singletonList("600"), query("select count(*) from Note"));
    }

    @Test
    public void dataCallsWorkOnTheShippedSchema() {
        startApp();
        DBAdapter dba = new DBAdapter(main);
        // On the shipped schema isNewTableExist is false, and the version reads 4 both here and in
        // the first column of getTableInfo.
        assertFalse(dba.isNewTableExist());
        assertEquals(4, dba.GetVersionNumber());

        dba.open();
        assertEquals(4, dba.getTableInfo().getInt(0));
        // With no doctors, getLastDoctorId gives an empty string.
        assertEquals("", dba.getLastDoctorId());

        dba.insertProduct("Amoxicillin", "50", "45", "40", "38", "");
        dba.insertProduct("Cetirizine", "30", "28", "25", "22", "");
        dba.insertProduct("Azithromycin", "90", "85", "80", "75", "");
        // The returned cursors are read without moveToFirst, so these methods must hand them back
        // already on the first row; the match is a substring, as 'ox' finds Amoxicillin.
        assertEquals("Amoxicillin", dba.getProductListFromWord("ox").getString(1));
        Cursor az = dba.getProductListFromWord("zi");
        // 'zi' matches Cetirizine and Azithromycin, and Azithromycin comes first.
        assertEquals(2, az.getCount());
        assertEquals("Azithromycin", az.getString(1));
        // The quotes and comment marks are matched as text, so this word finds no product.
        assertEquals(0, dba.getProductListFromWord("' or 1=1 --").getCount());

        long first = dba.insertDoctor("D1", "Dr Rao", "ENT", "A", "Pune", "X", "Y", "", "", "");
        long second = dba.insertDoctor("D2", "Dr Mehta", "Cardio", "B", "Goa", "X", "Y", "", "", "");
        assertEquals(String.valueOf(second), dba.getLastDoctorId());
        // Column 2 of the doctor cursor is Name, after _id and DoctorCode.
        assertEquals("Dr Rao", dba.getDoctorFromId(String.valueOf(first)).getString(2));

        long note = dba.insertNote("Call", "");
        assertEquals(note, dba.getlastinsertedId().getLong(0));
        // updateNote returns the number of rows changed, which is 1 for an existing id.
        assertEquals(1, dba.updateNote((int) note, "Call again", "Friday"));
        Cursor notes = dba.getNoteList();
        assertEquals("Call again", notes.getString(1));
        assertEquals("Friday", notes.getString(2));

        long visit = dba.addVisitNew("Dr Rao", "2024-01-07");
        dba.addVisitNew("Dr Mehta", "2024-01-08");
        // deleteVisit takes the id as a string, and only Dr Mehta's visit should remain.
        dba.deleteVisit(String.valueOf(visit));
        Cursor visits = dba.getVisitList();
        assertEquals(1, visits.getCount());
        assertEquals("Dr Mehta", visits.getString(1));
        dba.close();
    }
}
