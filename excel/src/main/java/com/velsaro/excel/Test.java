/*
 * Writes and reads a survey-question spreadsheet template through EasyExcel. writeTemplate builds
 * one named sheet with a dynamic header and six question rows, each holding a question text and
 * its '#'-separated options. readTemplate streams a file row by row into ExcelListener, which
 * receives each row as a ThemeOptions object.
 */
package com.velsaro.excel;

import com.alibaba.excel.EasyExcelFactory;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.metadata.Sheet;
import com.alibaba.excel.metadata.Table;
import com.velsaro.excel.util.ExcelUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Test {

	public static void main(String[] args) {

		try {
			// Only the read runs here; writeTemplate is not called.
			readTemplate("D://test2.xlsx");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeTemplate(String outPath) throws IOException {

		OutputStream out = new FileOutputStream(outPath);
		ExcelWriter writer = EasyExcelFactory.getWriter(out);
		// 写到第一个sheet
		Sheet sheet = new Sheet(1, 0);
		sheet.setSheetName("调查问卷模版");
		Table table = new Table(1);
	// 动态头
		List<List<String>> headList = new ArrayList<List<String>>();
		//表头样式
		for (int i = 0; i < 2; i++) {
			List<String> headTitle0 = new ArrayList<>();
			headTitle0.add("题目");
			headList.add(headTitle0);
		}
		for (int i = 0; i < 3; i++) {
			List<String> headTitle1 = new ArrayList<>();
			headTitle1.add("答案选项");
			headList.add(headTitle1);
		}
		//表头填充
		table.setHead(headList);

	// excel数据行
		List<List<Object>> list = new ArrayList<List<Object>>();

		// Each row has two cells: the question text ending in a type marker such as (单), (多) or
		// (简), then its options joined by '#', or an empty string for the question with no
		// options.
		List<Object> row = new ArrayList<Object>();
		row.add("1+1=?(单)");
		row.add("A.1#B.2#C.3#D.4");
		list.add(row);

		row = new ArrayList<Object>();
		row.add("你曾今旅游过哪些地方?(多)");
		row.add("A.重庆#B.上海#C.深圳#D.广州#E.天津#F.海南");
		list.add(row);

		row = new ArrayList<Object>();
		row.add("你对工作996怎么看待?(简)");
		row.add("");
		list.add(row);

		row = new ArrayList<Object>();
		row.add("你拒绝这份工作的原因是什么?(单)");
		row.add("A.不合适#B.待遇不符合#C.环境不好#D.其他");
		list.add(row);

		row = new ArrayList<Object>();
		row.add("你拒绝这份工作的原因是什么?(单)");
		row.add("A.不合适#B.待遇不符合#C.环境不好#D.其他(补)");
		list.add(row);

		row = new ArrayList<Object>();
		row.add("你拒绝这份工作的原因是什么?(多)");
		row.add("A.不合适#B.待遇不符合#C.环境不好#D.其他(补)");
		list.add(row);
		// finish completes the workbook output on the stream, and flush then pushes any buffered
		// bytes to the file.
		writer.write1(list, sheet, table);
		writer.finish();
		out.flush();
	}

	public static void readTemplate(String path) throws IOException {
	    	InputStream inputStream = new BufferedInputStream(new FileInputStream(path));
	        try {
	             // Any exception from parsing is printed and swallowed rather than rethrown, and
	             // the finally block closes the input stream on both outcomes.
	             ExcelUtil.readBySax(inputStream, new Sheet(1, 0, ThemeOptions.class), new ExcelListener());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			inputStream.close();
		}
	}
}
