/*
 * Shows one dictionary entry: it takes the "res" extra from the launching intent, formats it with
 * CFormatText and displays it in the Lao font at 18 dip.
 */
package com.ralrovik.lao.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

public class ShowMeainingActivity extends Activity {
	TextView lblMeaning;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_meaining);

		lblMeaning = findViewById(R.id.lblLaoMeaning);
		Typeface LaoTf = Typeface.createFromAsset(this.getAssets(),
				"fonts/narin.ttf");
		lblMeaning.setTypeface(LaoTf);
		lblMeaning.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

		// receive data from another activity
		Intent intent = getIntent();
		// Expects the extras to hold a "res" string, which DictionaryActivity puts there from the
		// tapped entry.
		String res = intent.getExtras().getString("res");

		lblMeaning.setText(CFormatText.FormatTextForDisplay(res));

	}
}
