package com.velsaro.util.card;

import cn.hutool.core.util.IdcardUtil;

/**
 * Stand-in for the maker's util library, which can't be had: only what ExcelUtil calls.
 * The check itself is hutool's.
 */
public class IdCardUtil {

	/**
	 * @param card 身份证号码
	 * @return true when the number is a valid id card number
	 */
	public static boolean verify(String card) {
		return IdcardUtil.isValidCard(card);
	}
}
