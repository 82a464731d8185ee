/*
 * Checks the main screen after a first start: the Home title and fragment, a database at version
 * 4, and an empty product list. Every bottom-bar item is then selected in turn, each leading to
 * its fragment class and action bar title, ending back on Home. Last, it walks each item's view
 * tree to confirm that a label shows on every item, which needs shift mode to be off.
 */
package com.valvara.rxmarketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvara.rxmarketingtool.fragment.DoctorFragment;
import com.valvara.rxmarketingtool.fragment.HomeFragment;
import com.valvara.rxmarketingtool.fragment.NotesFragment;
import com.valvara.rxmarketingtool.fragment.SettingFragment;
import com.valvara.rxmarketingtool.fragment.VisitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppScreens {

    @Test
    public void startShowsHomeOnTheCopiedDatabase() {
        startApp();

        assertEquals("Home", main.getSupportActionBar().getTitle());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        // A first start already gives a database at version 4.
        assertEquals(Collections.singletonList("4"), query("select version from databaseinfo"));
        assertEquals(Collections.emptyList(), rows(R.id.lvProductList));
    }

    @Test
    public void eachTabShowsItsFragmentTitleAndLabel() {
        startApp();
        // The three arrays run in step, so index i pairs a menu item with its title and fragment
        // class; Home comes last, so it is a real switch away from Setting.
        int[] items = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_notes,
                R.id.navigation_setting, R.id.navigation_home};
        String[] titles = {"Doctor", "Visit", "Notes", "Setting", "Home"};
        Class<?>[] fragments = {DoctorFragment.class, VisitFragment.class, NotesFragment.class,
                SettingFragment.class, HomeFragment.class};

        for (int i = 0; i < items.length; i++) {
            tab(items[i]);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
            assertEquals(fragments[i], shown.getClass());
            assertEquals(titles[i], main.getSupportActionBar().getTitle());
        }

        // With shift mode off every item shows its label, not only the selected one.
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The bottom bar's first child is its menu view, the same view disableShiftMode changes.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            assertTrue(hasVisibleLabel((ViewGroup) menuView.getChildAt(i)));
        }
    }

    /**
     * Depth-first search for a visible TextView with non-empty text; an item whose label is hidden
     * or empty gives false.
     */
    private static boolean hasVisibleLabel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && ((TextView) child).getText().length() > 0) {
                return true;
            }
            // Labels sit inside nested containers in each item, so child groups are searched
            // recursively.
            if (child instanceof ViewGroup && hasVisibleLabel((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
