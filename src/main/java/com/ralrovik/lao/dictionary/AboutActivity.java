/*
 * Builds the about screen's text as one styled CharSequence and shows it in a single TextView that
 * uses the Lao font bundled in the app's assets. Each section is a SpannableString styled over its
 * full length and then appended with a trailing newline.
 */
package com.ralrovik.lao.dictionary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// Get the widget reference from xml layout
		Typeface LaoTf = Typeface.createFromAsset(this.getAssets(),
				"fonts/narin.ttf");
		TextView lblabt = findViewById(R.id.lblAboutText);
		// The Lao typeface is needed because some of the sections below are written in Lao script,
		// and this label must be able to render them.
		lblabt.setTypeface(LaoTf);
		SpannableString span = new SpannableString("Lao Dictionary");
		// A flags value of 0 with the range 0..length applies each style to the whole section; the
		// size factors are relative, so 2f doubles the label's text size.
		span.setSpan(new RelativeSizeSpan(2f), 0, span.length(), 0);
		span.setSpan(new ForegroundColorSpan(Color.rgb(255, 99, 71)), 0,
				span.length(), 0);

		// TextUtils.concat keeps the spans of its parts, so each styled section survives being
		// joined into abt.
		CharSequence abt = TextUtils.concat(span, "\n");
		SpannableString span1 = new SpannableString("ພັດທະນາໂດຍ");
		span1.setSpan(new RelativeSizeSpan(1.2f), 0, span1.length(), 0);
		abt = TextUtils.concat(abt, span1, "\n");
		SpannableString span2 = new SpannableString(
				"Sam EXAMPLE\n+85620000000\ndeveloper@mail.example");
		span2.setSpan(new RelativeSizeSpan(1.5f), 0, span2.length(), 0);
		span2.setSpan(new StyleSpan(Typeface.ITALIC), 0, span2.length(), 0);
		abt = TextUtils.concat(abt, span2, "\n");
		SpannableString span3 = new SpannableString("ຂໍຂອບໃຈ");
		span3.setSpan(new RelativeSizeSpan(1.2f), 0, span3.length(), 0);
		abt = TextUtils.concat(abt, span3, "\n");
		SpannableString span4 = new SpannableString(
				"ຖານຂໍ້ມູນຈາກ Spot Dictionary\n ຕົວອັກສອນ ພາສາລາວ Narin.TTF ຈາກ Mr. Alex SAMPLE.");
		span4.setSpan(new StyleSpan(Typeface.ITALIC), 0, span4.length(), 0);
		abt = TextUtils.concat(abt, span4, "\n");
		lblabt.setText(abt);

	}

}
