package com.ralrovik.lao.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

// database class
public class DitionaryDatabase extends SQLiteOpenHelper {
	private static String DATABASE_NAME = "dictionarynew.jpg";
	public static final String DATABASE_PATH = "/data/data/com.ralrovik.lao.dictionary/databases/";
	private static final int DATABASE_VERSION = 1;

	private final Context dbContext;

	private SQLiteDatabase dataBase;

	public DitionaryDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.dbContext = context;

		if (checkDataBase()) {
			// open the pre-existing database
			openDataBase();
		} else {
			// by calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();
			copyDataBase();
			this.close();
			openDataBase();
			Toast.makeText(context, "Initial database is created", Toast.LENGTH_LONG).show();
		}
	}

	// copy the database
	private void copyDataBase() {
		try {
			//Assets database
			InputStream myInput = dbContext.getAssets().open("initdb/"+ DATABASE_NAME);
			// Path to the just created empty db
			String outFileName = DATABASE_PATH + DATABASE_NAME;
			Log.e("Database Copy", outFileName);
			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception ex) {
			Log.e("Database Copy", "Failed ");
			ex.printStackTrace();
			new File(DATABASE_PATH + DATABASE_NAME).delete();
			throw new RuntimeException(ex);
		}

	}

	// open the database
	public void openDataBase() throws SQLException {
		String myPath = DATABASE_PATH + DATABASE_NAME;
		Log.e("Database Open",myPath);
		dataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);

	}

	// check whether database exists or not.
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DATABASE_PATH + DATABASE_NAME;
			
			Log.e("Database Check","Path: "+myPath);
			
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			Log.v("db log", "database does't exist: " + e.getMessage());
		}

		if (checkDB != null) {

			checkDB.close();
			return true;

		}

		return false;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<engtolao> getWords(String find) {
		List<engtolao> wordlist = new ArrayList<engtolao>();
		// Up to 30 words starting with the input
		String q = "select * from engtolao where src like ? limit 30";
		Cursor cursor = dataBase.rawQuery(q, new String[] { find.trim() + "%" });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				engtolao eng2lao = new engtolao();
				eng2lao.set_id(cursor.getInt(0));
				eng2lao.set_src(cursor.getString(1));
				eng2lao.set_res(cursor.getString(2));
				wordlist.add(eng2lao);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return word list
		return wordlist;
	}

	public void closeDB(){
		dataBase.close();
	}
}
