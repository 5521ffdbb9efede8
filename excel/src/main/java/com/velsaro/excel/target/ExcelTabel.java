/*
 * Row base class that adds one error text to a row model, so validation results travel with their
 * row.
 */
package com.velsaro.excel.target;

import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;

/**
 * 需要字段校验的excel行的父类，校验错误写入error
 *
 */
public class ExcelTabel extends BaseRowModel implements Serializable {

	/**
	 * 校验错误内容，多个以','分隔
	 */
	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
