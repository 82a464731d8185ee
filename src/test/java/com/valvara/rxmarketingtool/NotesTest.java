/*
 * Tests the Notes tab, where a note is added through a dialog opened from the FAB rather than on a
 * separate screen. A saved note has only its title, so its row reads as the text followed by an
 * empty second line. Blank input, spaces included, is refused with a toast and nothing is stored.
 */
package com.valvara.rxmarketingtool;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotesTest extends AppScreens {

    @Before
    public void setUp() {
        startApp();
        tab(R.id.navigation_notes);
    }

    /** Opens the note dialog from the FAB, types the text and taps Save. */
    private MaterialDialog saveNote(String text) {
        main.findViewById(R.id.fab).performClick();
        // The latest dialog is the MaterialDialog that the FAB has just opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the queued main-looper work so the list shows the save before the caller reads its
        // rows.
        idle();
        return dialog;
    }

    @Test
    public void addAndDeleteNotes() {
        MaterialDialog dialog = saveNote("Call Dr Rao on Monday");
        assertEquals("Note", dialog.getTitleView().getText().toString());
        saveNote("Order samples");
        assertEquals(Arrays.asList("Call Dr Rao on Monday|", "Order samples|"), rows(R.id.list_notes));

        // No keeps both notes; yes on row 0 removes the first note from both the list and the
        // table.
        longPressAndAnswer(R.id.list_notes, 0, false);
        assertEquals(2, query("select * from Note").size());
        assertEquals("Are you sure you want to delete this note?",
                longPressAndAnswer(R.id.list_notes, 0, true));
        assertEquals(Collections.singletonList("Order samples|"), rows(R.id.list_notes));
        assertEquals(Collections.singletonList("Order samples"), query("select title from Note"));
    }

    @Test
    public void aBlankNoteIsNotSaved() {
        saveNote("   ");
        assertEquals("Please Enter Note!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), query("select * from Note"));
        assertEquals(Collections.emptyList(), rows(R.id.list_notes));
    }
}
