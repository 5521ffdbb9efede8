/*
 * Maps one survey template row, column 0 to the question title and column 1 to its option text,
 * and derives the question type from the title's trailing marker.
 */
package com.velsaro.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;

/**
 * 调查问卷模版的一行：题目及答题选项
 *
 */
public class ThemeOptions extends BaseRowModel implements Serializable {

	/**
	 * 题目，以题目类型结尾，如 1+1=?(单)
	 */
	@ExcelProperty(index = 0, value = "题目")
	private String title;

	/**
	 * 答题选项，以'#'分隔
	 */
	@ExcelProperty(index = 1, value = "题目")
	private String options;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	/**
	 * 题目类型：单、多、简，取自题目结尾
	 * 
	 * @return
	 */
	public String getType() {
		// Markers are tried in order and the first match wins, so "1+1=?(单)" gives "单"; a null
		// title or one without a marker gives null.
		for (String type : new String[] { "单", "多", "简" }) {
			if (null != title && title.endsWith("(" + type + ")")) {
				return type;
			}
		}
		return null;
	}
}
