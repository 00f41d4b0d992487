/*
 * Main search screen. Each edit of the input field queries the database for entries whose source
 * word starts with the typed text, and the list shows the source words of those entries. Tapping a
 * row opens the meaning screen with that entry's result text. The foundwords field is shared
 * state: findWord replaces it and the inner adapter reads it on every call, so the list reflects
 * new results only after notifyDataSetChanged.
 */
package com.ralrovik.lao.dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DictionaryActivity extends Activity {
	private ListView lstFound;
	private EditText txtInputWord;
	DitionaryDatabase myDatabase;
	List<engtolao> foundwords;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dictionary);

		// Get the widget reference from xml layout
		txtInputWord = findViewById(R.id.txtInputWord);
		lstFound = findViewById(R.id.lstWordFound);

		// list of word found
		foundwords = new ArrayList<engtolao>();
		// The adapter holds no copy of the data; it reads foundwords through the outer instance,
		// so replacing that list later is enough to change what it shows.
		lstFound.setAdapter(new ItemAdapter(DictionaryActivity.this));

		initTypeface();
		initDB();
		
		// This runs after the database helper has opened its own file. Any failure to delete is
		// ignored, so start-up continues.
		deleteOldDB();

		// Add text watcher to EditText
		txtInputWord.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Blank or whitespace-only input triggers no query, so the list keeps showing the
				// last results.
				if (txtInputWord.getText().toString().trim().length() != 0) {
					findWord(txtInputWord.getText().toString());
				}
			}
		});

		lstFound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Positions index directly into foundwords, matching getView, so the tapped row
				// and the entry passed on agree.
				engtolao word = foundwords.get(position);
				Intent newActivity = new Intent(DictionaryActivity.this,
						ShowMeainingActivity.class);
				newActivity.putExtra("res", word.get_res());
				startActivity(newActivity);

			}

		});

	}

	private void deleteOldDB() {
		String oldDb = DitionaryDatabase.DATABASE_PATH + "dictionarydb.jpg";
		try{
			File f = new File(oldDb);
			if (f.exists()){
				f.delete();
			}
		}catch(Exception ex){}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_about1:
			Intent newActivity = new Intent(DictionaryActivity.this,AboutActivity.class);
			startActivity(newActivity);			
			break;
		default:
			break;
		}
		// Returns true for every item, including ids it does not handle.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_dictionary, menu);
		return true;
	}

	private void initDB() {
		myDatabase = new DitionaryDatabase(DictionaryActivity.this);
		Log.e("Database", "Open");
	}

	@Override
	protected void onDestroy() {
		// closeDB closes the read-only handle that the helper opened in its constructor, and close
		// then releases the helper itself.
		myDatabase.closeDB();
		myDatabase.close();
		super.onDestroy();
	}

	// Initial Lao Typeface
	private void initTypeface() {
		Typeface LaoTf = Typeface.createFromAsset(this.getAssets(),
				"fonts/narin.ttf");
		txtInputWord.setTypeface(LaoTf);
	}

	// /////////////////////////////////
	// Fetch Word
	// ///////////////////////////////////
	private void findWord(String find) {
		// getWords returns at most 30 matches. The new list replaces the field, and
		// notifyDataSetChanged makes the ListView read the count and rows again.
		foundwords = myDatabase.getWords(find);
		((BaseAdapter) lstFound.getAdapter()).notifyDataSetChanged();
	}

	// ///////////////////////////////
	// List Item Adapter
	// ///////////////////////////////
	public class ItemAdapter extends BaseAdapter {
		private Context context;

		public ItemAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return foundwords.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the entry; code that needs the word reads
			// foundwords directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Reuses a recycled row view when one is given and inflates list_layout only when none
			// is.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_layout, null);
			}

			TextView txtCol1 = convertView
					.findViewById(R.id.lblListItem);
			txtCol1.setText(foundwords.get(position).get_src());

			return convertView;
		}

	}

}
