/*
 * Robolectric tests of the visits tab. Each test starts the app on that tab and opens the
 * add-visit screen through the floating button with a doctor name typed in. One test saves two
 * visits and checks the list order; the other checks that an empty name is rejected.
 */
package com.valvara.rxmarketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valvara.rxmarketingtool.ui.AddVisitActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VisitsTest extends AppScreens {

    @Before
    public void setUp() {
        startApp();
        tab(R.id.navigation_notifications);
    }

    private AddVisitActivityNew openAddVisit(String doctor) {
        main.findViewById(R.id.fab).performClick();
        AddVisitActivityNew add = opened(AddVisitActivityNew.class);
        type(add, R.id.et_doctorname, doctor);
        return add;
    }

    @Test
    public void visitsAreListedInDateOrder() {
        // The list rows show dates as yyyy-MM-dd, so today's date is formatted that way for the
        // expected row.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AddVisitActivityNew add = openAddVisit("Dr Mehta");
        assertEquals(new SimpleDateFormat("MMM dd,yyyy").format(new Date()), text(add, R.id.txt_date));
        saveAndReturn(add);

        add = openAddVisit("Dr Rao");
        // A month argument of 1 shows as Feb, per the next assertion, so months count from zero.
        pickDate(add, R.id.txt_date, 2020, 1, 29);
        assertEquals("Feb 29,2020", text(add, R.id.txt_date));
        saveAndReturn(add);

        // The 2020 visit comes before today's, so rows run from the earliest date.
        assertEquals(Arrays.asList("Dr Rao|2020-02-29", "Dr Mehta|" + today), rows(R.id.lvVisitList));
    }

    @Test
    public void anEmptyDoctorNameIsNotSaved() {
        AddVisitActivityNew add = openAddVisit("");
        save(add);
        assertEquals("Please Add Value !!!", ShadowToast.getTextOfLatestToast());
        // The screen stays open and no row reaches the VisitDetails table.
        assertFalse(add.isFinishing());
        assertEquals(Collections.emptyList(), query("select * from VisitDetails"));
    }
}
