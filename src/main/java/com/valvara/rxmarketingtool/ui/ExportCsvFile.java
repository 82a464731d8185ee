/*
 * Writes every product row from the database to productinfo.csv in an Rxtool folder on external
 * storage, either on its own or as an attachment for a mail app. Both click listeners call
 * createCSV first. createCSV shows a failure toast and rethrows as IOException, so neither
 * listener reports success or opens the mail chooser after a failed write. Back returns RESULT_OK
 * to whichever activity started this one.
 */
package com.valvara.rxmarketingtool.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ExportCsvFile extends BaseActivity {

	TextView tvExport;
	TextView tvEmailExport;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exportcsv);

		tvExport = findViewById(R.id.tvExport);
		tvEmailExport = findViewById(R.id.tvExporEmail);

		// Each label gets its own listener; both listeners build the file, but only the second
		// goes on to mail it.
		tvExport.setOnClickListener(onclickListenerTvExport);
		tvEmailExport.setOnClickListener(onclickListenerTvEmailExport);
	}

	// export file on click
	View.OnClickListener onclickListenerTvExport = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			try {
				createCSV();

				Toast.makeText(ExportCsvFile.this,
						"Csv file exported successfully!!", Toast.LENGTH_SHORT)
						.show();
			} catch (IOException e) {
				// createCSV has already shown the failure toast, so only the stack trace is added
				// here.
				e.printStackTrace();
			}
		}
	};

	// send email on click
	View.OnClickListener onclickListenerTvEmailExport = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			try {
				createCSV();
				// The attachment path below is the same path createCSV has just written, so the
				// chooser always receives the freshly built file.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("vnd.android.cursor.dir/email");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Rxtool Csv File");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "PFA");
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailIntent
						.putExtra(
								Intent.EXTRA_STREAM,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory()
										+ "/"
										+ "Rxtool" + "/" + "productinfo.csv")));

				// Request code 2 tags the result of the chooser when it comes back to this
				// activity.
				startActivityForResult(Intent.createChooser(emailIntent,
						"Sending mail..."), 2);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	// create the csv file of all products and write it to the Rxtool directory
	private void createCSV() throws IOException {
		try {
			String path = Environment.getExternalStorageDirectory() + "/Rxtool";
			File newFolder;

			newFolder = new File(path);

			// if the directory doesnot exists, it creates new one
			if (!newFolder.exists()) {
				newFolder.mkdirs();
			}

			File myFile = new File(newFolder, "productinfo.csv");

			// Deleting and recreating the file means each export starts from an empty file instead
			// of appending to the last one.
			if (myFile.exists()) {
				myFile.delete();
			}

			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append("Sr No,ProductName,Mrp,Srp,Ptr,SpecialPrice");
			myOutWriter.append("\n");

			DBAdapter dba = new DBAdapter(this);

			dba.open();

			Cursor c = dba.getProductList();

			// An empty product table skips the loop, so the file holds only the header row.
			if (c.getCount() > 0) {

				c.moveToFirst();

				do {
					// Columns 0, 1 and 3 to 6 are written and column 2 is skipped, matching the
					// six header names. Values are joined as they are, with no quoting; for
					// example, a row 5, ABC, x, 10, 8, 9, 7 becomes "5,ABC,10,8,9,7". A null
					// column becomes the text null through string concatenation.
					String s = c.getString(0) + "," + c.getString(1) + ","
							+ c.getString(3) + "," + c.getString(4) + ","
							+ c.getString(5) + "," + c.getString(6);

					myOutWriter.append(s);
					myOutWriter.append("\n");

				} while (c.moveToNext());
			}

			c.close();
			dba.close();

			myOutWriter.close();
			fOut.close();

		} catch (Exception e) {
			// Reported here and passed on, so the caller skips its success toast and the email.
			Toast.makeText(this, "Csv file export failed!!", Toast.LENGTH_SHORT)
					.show();
			throw new IOException(e);
		}

	}

	@Override
	public void onBackPressed() {
		// RESULT_OK is set before finish so the caller receives it even though nothing was chosen
		// on this screen.
		setResult(RESULT_OK);
		finish();
	}

}
