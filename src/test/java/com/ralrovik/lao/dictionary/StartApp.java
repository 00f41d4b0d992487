/*
 * Shared helpers find activities through the package manager instead of naming classes: launch
 * resolves the app's MAIN/LAUNCHER entry, and follow resolves the intent the previous activity
 * last started. Both build the activity and take it through setup. type sets the field's text,
 * runs the pending main-thread work and then reads every adapter row. The start test chains these
 * helpers according to system properties and ends by drawing the last screen to a PNG.
 */
package com.ralrovik.lao.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

// The host's part: starts the app as a phone's launcher would, with
// -Dword=text (typed into the input field), -Dpick=N (taps the N-th listed
// word) and -Dabout (selects About in the options menu); prints what is
// shown and saves the screen shown last as target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Creates the database folder, because a plain run has no @Before to do it.
		new File(DitionaryDatabase.DATABASE_PATH).mkdirs();
		Activity shown = launch().get();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Without -Dword the text is empty, which lists nothing.
		for (String word : type(shown, System.getProperty("word", ""))) {
			System.out.println(word);
		}

		String pick = System.getProperty("pick");
		if (pick != null) {
			// -Dpick counts from 1, so -Dpick=1 taps index 0.
			int n = Integer.parseInt(pick) - 1;
			ListView list = shown.findViewById(R.id.lstWordFound);
			// The laid-out child at n is passed as the clicked view, with n used as both position
			// and id.
			list.performItemClick(list.getChildAt(n), n, n);
			shown = follow(shown).get();
			System.out.println(((TextView) shown.findViewById(R.id.lblLaoMeaning)).getText());
		} else if (System.getProperty("about") != null) {
			shown.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_about1, 0);
			shown = follow(shown).get();
			System.out.println(((TextView) shown.findViewById(R.id.lblAboutText)).getText());
		}
		save(shown);
	}

	// The launcher activity that the manifest names
	static ActivityController<? extends Activity> launch() throws Exception {
		// setPackage limits resolution to this app's own activities.
		return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	// The activity that the given one started
	static ActivityController<? extends Activity> follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each follow takes the next
		// activity started.
		return start(shadowOf(from).getNextStartedActivity());
	}

	private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		// activityInfo.name is the fully qualified class name, which Class.forName then loads.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		// setup() runs create, start, postCreate, resume and visible in order.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
	}

	// Types the text into the input field; returns the listed words
	static List<String> type(Activity shown, String text) {
		((EditText) shown.findViewById(R.id.txtInputWord)).setText(text);
		// Runs the work queued on the main looper, so the list reflects the new text before it is
		// read.
		ShadowLooper.idleMainLooper();
		ListView list = shown.findViewById(R.id.lstWordFound);
		ListAdapter rows = list.getAdapter();
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row is built fresh with no convertView, so rows that are not laid out on screen
			// are listed too.
			View row = rows.getView(i, null, list);
			words.add(((TextView) row.findViewById(R.id.lblListItem)).getText().toString());
		}
		return words;
	}

	private static void save(Activity shown) throws Exception {
		View decor = shown.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; the class's NATIVE graphics mode makes
		// draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if target
		// does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
