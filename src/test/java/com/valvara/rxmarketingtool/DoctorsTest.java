/*
 * Walks the Doctor tab through add, edit and delete, checking the list rows and the DoctorInfo
 * table after each step. Dates are picked in the date dialog with months counted from 0, so 2024,
 * 0, 7 shows as 2024-01-07 and 2024, 11, 31 as 2024-12-31. The second test fixes the order of the
 * required-field checks: the code is checked before the name on the add screen, and a refused save
 * keeps the screen open with nothing written.
 */
package com.valvara.rxmarketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valvara.rxmarketingtool.ui.AddDoctorActivity;
import com.valvara.rxmarketingtool.ui.DoctorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DoctorsTest extends AppScreens {

    @Before
    public void setUp() {
        startApp();
        // Each test starts on the Doctor tab, so that the FAB opens AddDoctorActivity and lvDoctor
        // is on screen.
        tab(R.id.navigation_dashboard);
    }

    @Test
    public void addEditAndDeleteADoctor() {
        main.findViewById(R.id.fab).performClick();
        AddDoctorActivity add = opened(AddDoctorActivity.class);
        type(add, R.id.etCode, "D7");
        type(add, R.id.etName, "Dr Mehta");
        type(add, R.id.etSpeicality, "Cardiology");
        pickDate(add, R.id.tvLastVisit, 2024, 0, 7);
        assertEquals("2024-01-07", text(add, R.id.tvLastVisit));
        saveAndReturn(add);
        assertEquals(Collections.singletonList("Dr Mehta|Cardiology"), rows(R.id.lvDoctor));

        tapRow(R.id.lvDoctor, 0);
        DoctorDetailActivity detail = opened(DoctorDetailActivity.class);
        // The detail screen is filled from the saved row, including the code and the picked date.
        assertEquals("D7", text(detail, R.id.etCode));
        assertEquals("2024-01-07", text(detail, R.id.tvLastVisit));
        type(detail, R.id.etSpeicality, "Neurology");
        pickDate(detail, R.id.tvLastVisit, 2024, 11, 31);
        saveAndReturn(detail);
        assertEquals(Collections.singletonList("Dr Mehta|Neurology"), rows(R.id.lvDoctor));
        // The edit updates the same row: one row with the new speciality and date.
        assertEquals(Collections.singletonList("D7|Dr Mehta|Neurology|2024-12-31"),
                query("select DoctorCode, Name, Speciality, LastVisit from DoctorInfo"));

        // Answering no leaves the row in place; the next long-press answers yes and returns the
        // dialog's message.
        longPressAndAnswer(R.id.lvDoctor, 0, false);
        assertEquals(1, query("select * from DoctorInfo").size());
        assertEquals("Are you sure you want to delete this doctor entry?",
                longPressAndAnswer(R.id.lvDoctor, 0, true));
        assertEquals(Collections.emptyList(), rows(R.id.lvDoctor));
        assertEquals(Collections.emptyList(), query("select * from DoctorInfo"));
    }

    @Test
    public void codeThenNameAreRequired() {
        main.findViewById(R.id.fab).performClick();
        AddDoctorActivity add = opened(AddDoctorActivity.class);
        type(add, R.id.etSpeicality, "ENT");
        save(add);
        assertEquals("Please Enter Drcode", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etName, "Dr Rao");
        save(add);
        // The name is filled but the code is still empty, and the code message still shows, so the
        // code check runs first.
        assertEquals("Please Enter Drcode", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etCode, "D1");
        type(add, R.id.etName, "");
        save(add);
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(Collections.emptyList(), query("select * from DoctorInfo"));

        type(add, R.id.etName, "Dr Rao");
        saveAndReturn(add);
        tapRow(R.id.lvDoctor, 0);
        DoctorDetailActivity detail = opened(DoctorDetailActivity.class);
        // On the detail screen an empty name is refused too, and the stored name stays unchanged.
        type(detail, R.id.etName, "");
        save(detail);
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(Collections.singletonList("Dr Rao"), query("select Name from DoctorInfo"));
    }
}
