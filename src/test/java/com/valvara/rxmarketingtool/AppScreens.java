package com.valvara.rxmarketingtool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.rxmarketingtool.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user would: the main activity, the screens it starts and their results.
 */
abstract class AppScreens {

    MainActivity main;
    private Intent started;

    MainActivity startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    void tab(int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the main activity has just started, with the intent it was given. */
    <T extends Activity> T opened(Class<T> type) {
        started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    void save(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.menu_option_add);
    }

    /** Saves, then hands the screen's result back to the main activity. */
    void saveAndReturn(Activity screen) {
        save(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), null);
        idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a date field and picks a date in the picker it opens (month counted from 0). */
    void pickDate(Activity screen, int fieldId, int year, int month, int day) {
        screen.findViewById(fieldId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Each row of a list as "line 1|line 2". */
    List<String> rows(int listId) {
        ListView list = main.findViewById(listId);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "|"
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    void tapRow(int listId, int position) {
        ListView list = main.findViewById(listId);
        list.performItemClick(null, position, position);
    }

    /** Long-presses a row and answers the question it asks; returns the question. */
    String longPressAndAnswer(int listId, int position, boolean yes) {
        ListView list = main.findViewById(listId);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return shadowOf(dialog).getMessage().toString();
    }

    /** The rows a query gives on the app's database file, each as its columns joined by "|". */
    List<String> query(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                main.getDatabasePath("database").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(sql, null);
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder(c.getString(0));
            for (int i = 1; i < c.getColumnCount(); i++) {
                row.append("|").append(c.getString(i));
            }
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }
}
