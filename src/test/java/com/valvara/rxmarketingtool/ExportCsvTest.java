/*
 * Tests the CSV export screen reached from the Setting tab: the file written under Rxtool on
 * external storage, the success and failure toasts, and the email chooser. Rows come out under a
 * fixed six-column header in descending Sr No order, so 2 comes before 1, and an empty product
 * table still writes the header line. When the write fails, the email button starts nothing.
 */
package com.valvara.rxmarketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.valvara.rxmarketingtool.ui.ExportCsvFile;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ExportCsvTest extends AppScreens {

    /**
     * This is the file the export button writes and the email intent attaches.
     */
    private final File csv = new File(Environment.getExternalStorageDirectory(), "Rxtool/productinfo.csv");

    @Before
    public void setUp() {
        startApp();
    }

    /** Opens the export screen from the Setting tab. */
    private ExportCsvFile openExport() {
        tab(R.id.navigation_setting);
        main.findViewById(R.id.tvExportCsv).performClick();
        // SettingFragment uses a plain startActivity, so the intent is read with
        // getNextStartedActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExportCsvFile.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExportCsvFile.class, intent).setup().get();
    }

    @Test
    public void exportAndEmailTheProducts() throws Exception {
        DBAdapter dba = new DBAdapter(main);
        dba.open();
        dba.insertProduct("Zinc", "40", "35", "30", "28", "zinc sulphate");
        dba.insertProduct("Aspirin", "10", "9", "8", "7", "aspirin");
        dba.close();

        ExportCsvFile export = openExport();
        export.findViewById(R.id.tvExport).performClick();
        assertEquals("Csv file exported successfully!!", ShadowToast.getTextOfLatestToast());
        // Only the six header columns are written; the content column, such as 'zinc sulphate', is
        // left out.
        assertEquals(Arrays.asList("Sr No,ProductName,Mrp,Srp,Ptr,SpecialPrice",
                "2,Aspirin,10,9,8,7", "1,Zinc,40,35,30,28"), Files.readAllLines(csv.toPath()));

        // Deleting the file first shows that the email button writes it again, since three lines
        // are back afterwards.
        csv.delete();
        export.findViewById(R.id.tvExporEmail).performClick();
        Intent chooser = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The attachment is a file Uri to the same CSV path.
        assertEquals(Uri.fromFile(csv), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(3, Files.readAllLines(csv.toPath()).size());

        export.onBackPressed();
        // Leaving the export screen with Back sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(export).getResultCode());
    }

    @Test
    public void aFailedWriteIsNotReportedAsSuccess() throws Exception {
        // A plain file where the Rxtool folder belongs, so the CSV cannot be written.
        assertTrue(csv.getParentFile().createNewFile());
        ExportCsvFile export = openExport();
        export.findViewById(R.id.tvExport).performClick();
        assertEquals("Csv file export failed!!", ShadowToast.getTextOfLatestToast());
        export.findViewById(R.id.tvExporEmail).performClick();
        // No activity is started, so a failed write leads to no email.
        assertNull(shadowOf(export).getNextStartedActivity());
    }

    @Test
    public void anEmptyTableExportsTheHeaderAlone() throws Exception {
        openExport().findViewById(R.id.tvExport).performClick();
        assertEquals(Collections.singletonList("Sr No,ProductName,Mrp,Srp,Ptr,SpecialPrice"),
                Files.readAllLines(csv.toPath()));
    }
}
