package com.velsaro.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the maker's util library, which can't be had: only what ExcelUtil calls.
 */
public class DateTime {

	/**
	 * Reads text as a date in pattern, strictly (2020-13-45 is no date).
	 */
	public static Date parse(String pattern, String text) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format.parse(text);
	}

	/**
	 * Writes the date in text again in pattern: "2020-1-5" gives "2020-01-05" for yyyy-MM-dd.
	 */
	public static String format(String pattern, String text) throws ParseException {
		return new SimpleDateFormat(pattern).format(parse(pattern, text));
	}
}
