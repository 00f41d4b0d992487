/*
 * Checks that the entry formatter turns raw dictionary text into display text with the right
 * spans. Each test checks the plain string it produces and then the size, colour and style spans
 * found on chosen fragments. The format helper casts the formatter's result to Spanned, and
 * styleOf turns the spans over a fragment into a short string that is easy to compare.
 */
package com.ralrovik.lao.dictionary;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CFormatTextTest {

	private static Spanned format(String src) {
		return (Spanned) CFormatText.FormatTextForDisplay(src);
	}

	// size, colour and style of the spans on the first place of part
	private static String styleOf(Spanned text, String part) {
		int start = text.toString().indexOf(part);
		StringBuilder style = new StringBuilder();
		// getSpans returns every span that overlaps the range, so a span over a longer stretch
		// that contains the fragment is counted as well.
		for (Object span : text.getSpans(start, start + part.length(), Object.class)) {
			if (span instanceof RelativeSizeSpan) {
				style.append(" size ").append(((RelativeSizeSpan) span).getSizeChange());
			} else if (span instanceof ForegroundColorSpan) {
				// toHexString drops leading zeros, but an opaque ARGB colour starts with ff, so it
				// always gives eight digits.
				style.append(" color ").append(Integer.toHexString(((ForegroundColorSpan) span).getForegroundColor()));
			} else if (span instanceof StyleSpan) {
				style.append(" style ").append(((StyleSpan) span).getStyle());
			}
		}
		// The parts are joined in the order getSpans returns them, so each expected string also
		// fixes which span was attached first; trim removes the leading space.
		return style.toString().trim();
	}

	@Test
	public void firstLineIsTheHeadwordWithItsPartOfSpeech() {
		Spanned text = format("apple (n)\nໝາກແອັບເປິ້ນ");
		// The headword is capitalised, its part of speech moves to a line of its own, and every
		// line, the last one included, ends with a newline.
		assertEquals("Apple\n(n)\nໝາກແອັບເປິ້ນ\n", text.toString());
		assertEquals("size 1.5 color ffff0000", styleOf(text, "Apple"));
		assertEquals("style 2 color ffff4500", styleOf(text, "(n)"));
		// Lao meaning lines on their own carry no span.
		assertEquals("", styleOf(text, "ໝາກແອັບເປິ້ນ"));

		// A headword with no part of speech still gets the headword styling.
		Spanned bare = format("apply");
		assertEquals("Apply\n", bare.toString());
		assertEquals("size 1.5 color ffff0000", styleOf(bare, "Apply"));
	}

	@Test
	public void laterEnglishLines() {
		Spanned text = format("applause (n)\napplaud (v)\nsee 1. application");
		assertEquals("Applause\n(n)\nApplaud\n(v)\nSee 1. application\n", text.toString());
		// Headwords after the first are drawn smaller, at 1.2 instead of 1.5.
		assertEquals("size 1.2 color ffff6347", styleOf(text, "Applaud"));
		assertEquals("style 2 color ffff0000", styleOf(text, "(v)"));
		// A sense number inside a "see" line gets its own style, while the text "See " around it
		// gets none.
		assertEquals("style 3 color ff83bdf1", styleOf(text, "1."));
		assertEquals("", styleOf(text, "See "));
	}

	@Test
	public void numberedLines() {
		Spanned text = format("ask (v)\n1. ຖາມ\n2.ຂໍ");
		// "1. " followed by a space is indented by three spaces, but "2.ຂໍ" with no space is left
		// unchanged.
		assertEquals("Ask\n(v)\n   1. ຖາມ\n2.ຂໍ\n", text.toString());
		// Only the digit is styled, not the dot that follows it.
		assertEquals("style 2 color ff83bdf1", styleOf(text, "1"));
		assertEquals("", styleOf(text, ". ຖາມ"));
		assertEquals("", styleOf(text, "2.ຂໍ"));
	}

	@Test
	public void laoLinesMarkAbbreviations() {
		Spanned text = format("app (n)\nແອັບ (abbr)");
		assertEquals("style 2 color ffff0000", styleOf(text, "(abbr)"));
		assertEquals("", styleOf(text, "ແອັບ "));
	}

	@Test
	public void blankLinesAndCarriageReturnsAreDropped() {
		// Carriage returns, blank lines and the spaces around a line are all removed.
		assertEquals("Cat\n(n)\nແມວ\n", format("cat (n)\r\n\r\n  ແມວ  \r\n").toString());
	}
}
