/*
 * Turns a raw dictionary entry into styled display text, one line at a time. Lines lose their
 * carriage returns and are trimmed; each non-empty line is then styled according to its first
 * character (a Latin letter, a digit or anything else) and appended with a newline. A line that is
 * first in the raw text gets heading styles, so line position matters as well as content.
 */
package com.ralrovik.lao.dictionary;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CFormatText {

	public static CharSequence FormatTextForDisplay(String src) {
		String[] line = src.replace("\r", "").split("\n");
		for (int i = 0; i < line.length; i++) {
			line[i] = line[i].trim();
		}

		CharSequence formatted = "";
		int cl = 0;
		for (String cline : line) {
			// cl counts every raw line, empty ones included, so the cl == 1 heading branches apply
			// only when the entry's very first line is non-empty.
			cl++;
			if (cline.length() == 0) {
				continue;
			}

			if (isEnglishLetter(cline.substring(0, 1))) {
				cline = cline.substring(0, 1).toUpperCase() + cline.substring(1);

				// fi marks where a parenthesized note starts. For example, "run (v)" gives fi = 3:
				// "Run" becomes the heading and "(v)" becomes an italic note on its own line.
				int fi = cline.indexOf(" (");
				if (fi != -1) {
					if (cl == 1) {
						// ////////////////// first eng text/////////////

						SpannableStringBuilder bStr = new SpannableStringBuilder(
								cline.substring(0, fi));
						bStr.setSpan(new RelativeSizeSpan(1.5f), 0,
								bStr.length(), 0);
						bStr.setSpan(
								new ForegroundColorSpan(Color.RED),
								0, bStr.length(), 0);
						formatted = TextUtils
								.concat(formatted, bStr, "\n");

						// ////////////////// ()text/////////////
						bStr = new SpannableStringBuilder(cline.substring(fi)
								.trim());
						bStr.setSpan(new StyleSpan(Typeface.ITALIC), 0,
								bStr.length(), 0);
						bStr.setSpan(
								new ForegroundColorSpan(Color
										.rgb(255, 69, 0)), 0,
								bStr.length(), 0);
						formatted = TextUtils
								.concat(formatted, bStr, "\n");
					} else {
						// /////////////// othe eng text/////////////

						SpannableStringBuilder bStr = new SpannableStringBuilder(
								cline.substring(0, fi));
						bStr.setSpan(new RelativeSizeSpan(1.2f), 0,
								bStr.length(), 0);
						bStr.setSpan(
								new ForegroundColorSpan(Color
										.rgb(255, 99, 71)), 0,
								bStr.length(), 0);
						formatted = TextUtils
								.concat(formatted, bStr, "\n");
						// ////////////////// ()text/////////////
						bStr = new SpannableStringBuilder(cline.substring(fi)
								.trim());
						bStr.setSpan(new StyleSpan(Typeface.ITALIC), 0,
								bStr.length(), 0);
						bStr.setSpan(
								new ForegroundColorSpan(Color.RED),
								0, bStr.length(), 0);
						formatted = TextUtils
								.concat(formatted, bStr, "\n");
					}

				} else {
					if (cl == 1) {
						SpannableStringBuilder bStr = new SpannableStringBuilder(
								cline);
						bStr.setSpan(new RelativeSizeSpan(1.5f), 0,
								bStr.length(), 0);
						bStr.setSpan(
								new ForegroundColorSpan(Color.RED),
								0, bStr.length(), 0);
						formatted = TextUtils
								.concat(formatted, bStr, "\n");

					} else {

						// This pattern matches lazy digits followed by a period, so each match is
						// either a bare "." or a run of digits ending in ".". For example, in "Ex
						// 2. go." both "2." and the final "." get bold italic blue.
						String reg_src = "\\d*?\\.";

						Pattern p = Pattern.compile(reg_src);
						Matcher m = p.matcher(cline);
						SpannableStringBuilder bStr = new SpannableStringBuilder(
								cline);
						while (m.find()) {
							bStr.setSpan(new StyleSpan(
									Typeface.BOLD_ITALIC), m.start(),
									m.end(), 0);
							bStr.setSpan(new ForegroundColorSpan(Color.rgb(131, 189, 241)), m.start(), m.end(), 0);
						}
						formatted = TextUtils
								.concat(formatted, bStr, "\n");
					}
				}
			} else if (isNumericLetter(cline.substring(0, 1))) {
				// Numbered senses such as "1. walk" give fi = 1. The number "1" is styled and
				// indented by three spaces, while ". walk" is appended unstyled.
				int fi = cline.indexOf(". ");
				if (fi != -1) {
					SpannableStringBuilder bStr = new SpannableStringBuilder(
							cline.substring(0, fi));
					bStr.setSpan(new StyleSpan(Typeface.ITALIC), 0,
							bStr.length(), 0);
					bStr.setSpan(new ForegroundColorSpan(Color.rgb(131, 189, 241)), 0,
							bStr.length(), 0);
					formatted = TextUtils.concat(formatted, "   ", bStr,
							cline.substring(fi), "\n");
				} else {
					formatted = TextUtils.concat(formatted, cline,
							"\n");
				}
			} else  {
				// The remaining lines, such as Lao text, only get their parenthesized runs of
				// Latin letters, spaces and commas highlighted, for example "(n)" or "(v, n)".
				String reg_src = "\\([a-z, A-Z]*?\\)";
				Pattern p = Pattern.compile(reg_src);
				Matcher m = p.matcher(cline);
				SpannableStringBuilder bStr = new SpannableStringBuilder(cline);
				while (m.find()) {
					bStr.setSpan(new StyleSpan(Typeface.ITALIC), m.start(),
							m.end(), 0);
					bStr.setSpan(new ForegroundColorSpan(Color.RED), m.start(),
							m.end(), 0);
				}
				formatted = TextUtils.concat(formatted, bStr, "\n");
			}

		}
		return formatted;

	}

	public static boolean isEnglishLetter(String c) {
		// Callers pass a one-character string, so this tests whether a line starts with an ASCII
		// letter; letters outside ASCII fail the test.
		return c.matches("^[a-zA-Z]{1,}$");
	}
	public static boolean isNumericLetter(String c) {
		// This is the same single-character test for ASCII digits, and it routes numbered lines to
		// the sense branch.
		return c.matches("^[0-9]{1,}$");
	}
}
