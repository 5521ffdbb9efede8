package com.velsaro.util.uuid;

import java.util.UUID;

/**
 * Stand-in for the maker's util library, which can't be had: only what ExcelUtil calls.
 */
public class JUUID {

	/**
	 * @return a random id of 16 hex digits, short enough for a sheet name
	 */
	public static String getShortUUID() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
	}
}
