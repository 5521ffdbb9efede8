package com.velsaro.excel.util;

/**
 * 字符串工具类
 *
 */
public class Util {

	/**
	 * 首字母转大写
	 * 
	 * @param name
	 * @return
	 */
	public static String captureName(String name) {
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}

	/**
	 * 首字母转小写
	 * 
	 * @param name
	 * @return
	 */
	public static String toLowerCaseFirstOne(String name) {
		return name.substring(0, 1).toLowerCase() + name.substring(1);
	}
}
