/*
 * Wraps the app's SQLite file named database. Its tables arrive with the asset copy rather than
 * being created here. It offers insert, query, update and delete calls for the product, note,
 * doctor and visit tables, plus a version read from databaseinfo. Every query goes through one
 * static db handle that open() sets from this instance's helper, so open() must run before any
 * query, and the handle is shared by all instances. Query methods return cursors already moved to
 * their first row, and callers must close them.
 */
package com.valvara.rxmarketingtool.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

	// Columns for table product
	public static final String KEY_ID = "_id";
	public static final String KEY_PRODUCT_NAME = "productname";
	public static final String KEY_SRNO = "srno";
	public static final String KEY_MRP = "mrp";
	public static final String KEY_SRP = "srp";
	public static final String KEY_PTR = "ptr";
	public static final String KEY_SPECIAL_PRICE = "specialprice";
	public static final String KEY_CONTENT = "content";

	// Columns for Visit Table
	public static final String KEY_VISIT_ID = "_id";
	public static final String KEY_DATE = "Date";
	public static final String KEY_DR_ID_VISIT = "DoctorId";

	// Columns for Doctor Table
	public static final String KEY_DR_ID = "_id";
	public static final String KEY_DR_CODE = "DoctorCode";
	public static final String KEY_NAME = "Name";
	public static final String KEY_SPECIALITY = "Speciality";
	public static final String KEY_CATEGORY = "Category";
	public static final String KEY_CITY = "City";
	public static final String KEY_CURRENT_PRESCRIBE = "CurrentPrescribeBrand";
	public static final String KEY_TARGET_BRAND = "TargetBrand";
	public static final String KEY_LAST_VISIT = "LastVisit";
	public static final String KEY_DOB = "dob";
	public static final String KEY_DOA = "doa";

	// Columns for Note Table
	public static final String KEY_TITLE = "title";
	public static final String KEY_NOTE_DETAIL = "detail";

	// Table for Database Info
	public static final String DATABASE_INFO = "databaseinfo";

	private static final String DATABASE_TABLE = "product";
	private static final String DATABASE_TABLE_NOTE = "Note";
	private static final String DATABASE_TABLE_DOCTOR = "DoctorInfo";
	private static final String DATABASE_TABLE_VISIT = "VisitDetails";
	private final Context context;
	private static final String DATABASE_NAME = "database";
	/**
	 * The helper stamps this version into the file it opens; the bundled asset is copied over that
	 * file when it is replaced.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Each adapter owns its own helper, so close() on one instance does not close another
	 * instance's helper.
	 */
	private DatabaseHelper DBHelper;

	/**
	 * Static, so whichever instance called open() last decides which database connection every
	 * instance queries.
	 */
	private static SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * onCreate is empty, so a database opened here has only the tables that came with the copied
	 * file.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		// tables come with the database file copied from the assets
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops a table named titles if present and then runs onCreate, which creates nothing.
			db.execSQL("DROP TABLE IF EXISTS titles");
			onCreate(db);
		}
	}

	// ---opens the database---
	public DBAdapter open() throws SQLException {
		// getWritableDatabase opens the file or reuses the helper's open connection and creates
		// the file if it is missing.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		// Only the helper is closed; db still points at the closed connection until the next
		// open().
		DBHelper.close();
	}

	/* Table Databaseinfo */

	public Cursor getTableInfo() throws SQLException {

		// databaseinfo is read with select * and no order, so callers take its first row as it
		// comes.
		Cursor mCursor = db.rawQuery("select * from " + DATABASE_INFO, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	/* Table Product */

	// ---insert a product into the database---
	public long insertProduct(String productname, String mrp, String srp,
			String ptr, String specialprice, String content) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_PRODUCT_NAME, productname);
		initialValues.put(KEY_MRP, mrp);
		initialValues.put(KEY_SRP, srp);
		initialValues.put(KEY_PTR, ptr);
		initialValues.put(KEY_SPECIAL_PRICE, specialprice);
		initialValues.put(KEY_CONTENT, content);
		// insert returns the new row id, or -1 when the row could not be inserted.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	public Cursor getProductList() throws SQLException {

		// Products come back sorted by name; the CSV export writes them in this order.
		Cursor mCursor = db.rawQuery(
				"select * from " + DATABASE_TABLE + " order by "
						+ KEY_PRODUCT_NAME, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public Cursor getProductListFromWord(String keyword) throws SQLException {

		// The keyword is wrapped in % on both sides, so "ab" matches any name containing ab.
		// SQLite LIKE ignores case for ASCII letters. A null keyword becomes the text "%null%".
		Cursor mCursor = db.rawQuery("SELECT * FROM " + DATABASE_TABLE
				+ " WHERE " + KEY_PRODUCT_NAME + " LIKE ?"
				+ " order by " + KEY_PRODUCT_NAME,
				new String[] { "%" + keyword + "%" });

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public int updateProduct(String productid, String productname, String mrp,
			String srp, String ptr, String specialprice, String content) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_SRNO, productid);
		initialValues.put(KEY_PRODUCT_NAME, productname);
		initialValues.put(KEY_MRP, mrp);
		initialValues.put(KEY_SRP, srp);
		initialValues.put(KEY_PTR, ptr);
		initialValues.put(KEY_SPECIAL_PRICE, specialprice);
		initialValues.put(KEY_CONTENT, content);

		// Rows are matched on srno, and the same productid is written back into srno, so the key
		// is unchanged. update returns the number of rows changed.
		return db.update(DATABASE_TABLE, initialValues, KEY_SRNO + "=?",
				new String[] { String.valueOf(productid) });

	}

	public Cursor deleteProduct(String product_id) throws SQLException {

		// rawQuery runs a statement lazily, so this delete runs when moveToFirst steps the cursor.
		// The returned cursor carries no rows.
		Cursor mCursor = db.rawQuery("delete from " + DATABASE_TABLE + " where "
				+ KEY_SRNO + "=?", new String[] { String.valueOf(product_id) });

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	/* Table Note */

	public long insertNote(String title, String detail) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TITLE, title);
		initialValues.put(KEY_NOTE_DETAIL, detail);

		return db.insert(DATABASE_TABLE_NOTE, null, initialValues);
	}

	public Cursor getNoteList() throws SQLException {

		Cursor mCursor = db.rawQuery("select * from " + DATABASE_TABLE_NOTE,
				null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public Cursor deleteNote(int id) throws SQLException {

		// The int id is placed in a quoted literal, for example 7 gives _id='7'. The delete runs
		// when the cursor is first moved.
		Cursor mCursor = db.rawQuery("delete from " + DATABASE_TABLE_NOTE
				+ " where " + KEY_ID + "=" + "'" + id + "'", null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public int updateNote(int id, String title, String detString) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ID, id);
		initialValues.put(KEY_TITLE, title);
		initialValues.put(KEY_NOTE_DETAIL, detString);

		// The same quoted form, _id='7', selects the row, and _id is also rewritten with its own
		// value.
		return db.update(DATABASE_TABLE_NOTE, initialValues, KEY_ID + "='"
				+ id + "'", null);

	}

	public Cursor getlastinsertedId() throws SQLException {

		// last_insert_rowid is per connection; it gives the rowid of the most recent insert on db,
		// or 0 if there has been none.
		Cursor mCursor = db.rawQuery("select last_insert_rowid()", null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;

	}

	/* Table Doctor info */

	public long insertDoctor(String doctorcode, String name, String speciality,
			String category, String city, String currentprescibe,
			String targetbrand, String lastvisit, String dob, String doa) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DR_CODE, doctorcode);
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_SPECIALITY, speciality);
		initialValues.put(KEY_CATEGORY, category);
		initialValues.put(KEY_CITY, city);
		initialValues.put(KEY_CURRENT_PRESCRIBE, currentprescibe);
		initialValues.put(KEY_TARGET_BRAND, targetbrand);
		initialValues.put(KEY_LAST_VISIT, lastvisit);
		initialValues.put(KEY_DOB, dob);
		initialValues.put(KEY_DOA, doa);

		return db.insert(DATABASE_TABLE_DOCTOR, null, initialValues);
	}

	public int updateDoctor(String id, String doctorcode, String name,
			String speciality, String category, String city,
			String currentprescibe, String targetbrand, String lastvisit,
			String dob, String doa) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DR_CODE, doctorcode);
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_SPECIALITY, speciality);
		initialValues.put(KEY_CATEGORY, category);
		initialValues.put(KEY_CITY, city);
		initialValues.put(KEY_CURRENT_PRESCRIBE, currentprescibe);
		initialValues.put(KEY_TARGET_BRAND, targetbrand);
		initialValues.put(KEY_LAST_VISIT, lastvisit);
		// These two puts replace the same keys with the same values, so each column is still
		// written once.
		initialValues.put(KEY_TARGET_BRAND, targetbrand);
		initialValues.put(KEY_LAST_VISIT, lastvisit);

		initialValues.put(KEY_DOB, dob);
		initialValues.put(KEY_DOA, doa);

		// update returns the number of rows whose _id matched, so 0 means no such doctor.
		return db.update(DATABASE_TABLE_DOCTOR, initialValues, KEY_ID + "=?",
				new String[] { String.valueOf(id) });
	}

	public Cursor getDoctorList() throws SQLException {

		Cursor mCursor = db.rawQuery("select * from " + DATABASE_TABLE_DOCTOR
				+ " order by " + KEY_NAME, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public String getLastDoctorId() throws SQLException {

		String doctid = "";

		// No order by is given, so the last row is whatever SQLite returns last. An empty table
		// leaves the result as the empty string.
		Cursor mCursor = db.rawQuery("select * from " + DATABASE_TABLE_DOCTOR,
				null);

		if (mCursor != null) {

			mCursor.moveToLast();

			if (mCursor.getCount() > 0) {
				doctid = mCursor.getString(0);
			}
			mCursor.close();
		}

		return doctid;
	}

	public Cursor getDoctorFromId(String id) throws SQLException {

		Cursor mCursor = db.rawQuery("select * from " + DATABASE_TABLE_DOCTOR
				+ " where " + KEY_DR_ID + "=?", new String[] { String.valueOf(id) });

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public Cursor deleteDoctor(String dr_id) throws SQLException {

		Cursor mCursor = db.rawQuery("delete from " + DATABASE_TABLE_DOCTOR
				+ " where " + KEY_DR_ID + "=?", new String[] { String.valueOf(dr_id) });

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public boolean isNewTableExist() {

		boolean isNewtableExist = false;

		// Opens and closes the database itself, so callers need no open() around it.
		open();

		Cursor mCursor = db.rawQuery("select * from " + DATABASE_INFO, null);

		if (mCursor != null) {

			mCursor.moveToFirst();

			// An empty databaseinfo table has no first row, so this getInt throws instead of
			// returning false.
			int version = mCursor.getInt(0);

			if (version == 3) {
				mCursor.close();
				close();
				return true;
			}
		}
		mCursor.close();

		close();

		return isNewtableExist;
	}

	public int GetVersionNumber() {

		int version = 0;

		open();

		Cursor mCursor = db.rawQuery("select * from " + DATABASE_INFO, null);

		if (mCursor != null) {

			mCursor.moveToFirst();

			// The helper is closed here, so callers open again before further queries, as the
			// upgrade path in MainActivity does.
			close();

			// The value is the first column of the first databaseinfo row; 0 is kept only if no
			// cursor comes back.
			version = mCursor.getInt(0);
			mCursor.close();
		}

		return version;
	}

	/* Visit Table operations */

	public long addVisitNew(String doctorname, String date) {

		ContentValues visitValues = new ContentValues();
		visitValues.put(KEY_DR_ID_VISIT, doctorname);
		visitValues.put(KEY_DATE, date);

		// The first argument is stored in the DoctorId column; the result is the new row id or -1.
		return db.insert(DATABASE_TABLE_VISIT, null, visitValues);
	}

	// Get All Visit
	public Cursor getVisitList() throws SQLException {

		Cursor mCursor = db.rawQuery("select * from " + DATABASE_TABLE_VISIT
				+ " order by " + KEY_DATE, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	// Delete Visit
	public Cursor deleteVisit(String visit_id) throws SQLException {

		// Like the other deletes, this one runs when moveToFirst steps the cursor.
		Cursor mCursor = db.rawQuery("delete from " + DATABASE_TABLE_VISIT
				+ " where " + KEY_VISIT_ID + "=?", new String[] { String.valueOf(visit_id) });

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	/* Re-inserting records after the database file was replaced */
	public long insertDoctorFromTemp(int doctorid, String doctorcode,
			String name, String speciality, String category, String city,
			String currentprescibe, String targetbrand, String lastvisit) {

		ContentValues initialValues = new ContentValues();
		// Writing the passed id into _id keeps each doctor's old id in the replaced file; dob and
		// doa are not set by this insert.
		initialValues.put(KEY_DR_ID, doctorid);
		initialValues.put(KEY_DR_CODE, doctorcode);
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_SPECIALITY, speciality);
		initialValues.put(KEY_CATEGORY, category);
		initialValues.put(KEY_CITY, city);
		initialValues.put(KEY_CURRENT_PRESCRIBE, currentprescibe);
		initialValues.put(KEY_TARGET_BRAND, targetbrand);
		initialValues.put(KEY_LAST_VISIT, lastvisit);

		return db.insert(DATABASE_TABLE_DOCTOR, null, initialValues);
	}

	public long insertProductFromTemp(int id, String productname, String mrp,
			String srp, String ptr, String specialprice, String content) {

		ContentValues initialValues = new ContentValues();
		// The passed id goes into srno, the product key, so each product keeps its old number.
		initialValues.put(KEY_SRNO, id);
		initialValues.put(KEY_PRODUCT_NAME, productname);
		initialValues.put(KEY_MRP, mrp);
		initialValues.put(KEY_SRP, srp);
		initialValues.put(KEY_PTR, ptr);
		initialValues.put(KEY_SPECIAL_PRICE, specialprice);
		initialValues.put(KEY_CONTENT, content);

		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	public long addVisitFromTemp(int id, String doctorid, String date) {

		ContentValues visitValues = new ContentValues();
		// The visit keeps its old _id, together with its DoctorId value and date.
		visitValues.put(KEY_VISIT_ID, id);
		visitValues.put(KEY_DR_ID_VISIT, doctorid);
		visitValues.put(KEY_DATE, date);

		return db.insert(DATABASE_TABLE_VISIT, null, visitValues);
	}

	public long insertNoteFromTemp(String title, String detail) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TITLE, title);
		initialValues.put(KEY_NOTE_DETAIL, detail);

		// Unlike the other FromTemp inserts, no id is written, so SQLite assigns one.
		return db.insert(DATABASE_TABLE_NOTE, null, initialValues);
	}

}
