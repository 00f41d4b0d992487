/*
 * Drives the dictionary app in Robolectric through StartApp's helpers: launching the launcher
 * activity, typing into the search field, tapping rows and menu items, and then checking what
 * appears. The tests cover how the database is set up on first and later starts, trimmed prefix
 * search, the formatted meaning screen and the About screen. All tests share the database file in
 * DATABASE_PATH.
 */
package com.ralrovik.lao.dictionary;

import android.app.Activity;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static com.ralrovik.lao.dictionary.StartApp.follow;
import static com.ralrovik.lao.dictionary.StartApp.launch;
import static com.ralrovik.lao.dictionary.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {
	/**
	 * Whether this file exists decides whether a start copies the database or just opens it.
	 */
	private final File database = new File(DitionaryDatabase.DATABASE_PATH, "dictionarynew.jpg");

	@Before
	public void makeDatabaseFolder() {
		// The folder is made before each test so that a start can write the database copy into it.
		database.getParentFile().mkdirs();
	}

	@Test
	public void firstStartCopiesTheDatabaseLaterStartsOpenIt() throws Exception {
		// An empty file with the older name is created; the first start is expected to delete it.
		File old = new File(DitionaryDatabase.DATABASE_PATH, "dictionarydb.jpg");
		database.delete();
		old.createNewFile();
		ActivityController<? extends Activity> first = launch();
		assertEquals("Initial database is created", ShadowToast.getTextOfLatestToast());
		assertTrue(database.exists());
		assertFalse(old.exists());

		DitionaryDatabase opened = ((DictionaryActivity) first.get()).myDatabase;
		// After destroy, a call on the kept reference must throw IllegalStateException, which
		// shows that onDestroy closed the database.
		first.destroy();
		try {
			opened.getWords("a");
			fail("the database stays open after onDestroy");
		} catch (IllegalStateException closed) {
		}

		Activity second = launch().get();
		// The count stays at 1 because the second start finds the file already there and shows no
		// new toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(Arrays.asList("cat"), type(second, "cat"));
	}

	@Test
	public void typingListsTheWordsBeginningWithTheTrimmedText() throws Exception {
		Activity shown = launch().get();
		// The text is trimmed to "ap", and the words come back in this order; "appl" narrows the
		// list to three.
		assertEquals(Arrays.asList("app", "apple", "applause", "apply"), type(shown, " ap "));
		assertEquals(Arrays.asList("apple", "applause", "apply"), type(shown, "appl"));

		// a drag on the list before its next layout takes the new rows
		ListView list = shown.findViewById(R.id.lstWordFound);
		((EditText) shown.findViewById(R.id.txtInputWord)).setText("a");
		// The drag makes the list lay itself out, and six children show that the rows for "a"
		// replaced the three from "appl".
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 20, 0));
		assertEquals(6, list.getChildCount());
	}

	@Test
	public void blankInputRunsNoSearch() throws Exception {
		Activity shown = launch().get();
		assertEquals(Collections.emptyList(), type(shown, "   "));
		assertEquals(Collections.emptyList(), type(shown, ""));
	}

	@Test
	public void tappingAWordShowsItsFormattedMeaning() throws Exception {
		Activity shown = launch().get();
		type(shown, "apple");
		((ListView) shown.findViewById(R.id.lstWordFound)).performItemClick(null, 0, 0);
		TextView meaning = follow(shown).get().findViewById(R.id.lblLaoMeaning);
		// The meaning goes through the formatter, so the numbered senses follow the Lao line.
		assertEquals("Apple\n(n)\nໝາກແອັບເປິ້ນ\n   1. ໝາກໂປມ\n2.ຕົ້ນໝາກໂປມ\n", meaning.getText().toString());
		// 18dp converted to pixels with this display's metrics, compared with a tolerance of 0.01.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
				shown.getResources().getDisplayMetrics()), meaning.getTextSize(), 0.01);
	}

	@Test
	public void aboutMenuItemOpensTheAboutScreen() throws Exception {
		Activity shown = launch().get();
		RoboMenu menu = new RoboMenu(shown);
		// The activity fills the RoboMenu here only so that the item's title can be read.
		shown.onCreateOptionsMenu(menu);
		MenuItem about = menu.findItem(R.id.menu_about1);
		assertEquals("About", about.getTitle().toString());
		// The selection goes through the window, as a real tap would, and true means the activity
		// handled it.
		assertTrue(shown.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_about1, 0));
		Activity next = follow(shown).get();
		assertTrue(next instanceof AboutActivity);
		assertTrue(((TextView) next.findViewById(R.id.lblAboutText)).getText().toString().startsWith("Lao Dictionary"));
	}
}
