/*
 * Writes a two-row .xls file to the path Test.readExcel reads, runs that read with standard error
 * captured, and checks that ExcelListener printed each row with its number. Standard error is
 * restored and the file removed in finally, so a failing read leaves neither behind.
 */
package com.velsaro.excel;

import static org.junit.Assert.assertTrue;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

public class ConcurrentReadTest {

	@org.junit.Test
	public void dd_readsAndPrintsEachRowOfTheFixedFile() throws Exception {
		// Test.readExcel reads D://test.xls, which is D:/test.xls under the working directory here
		File file = new File("D:/test.xls");
		// The parent directory may not exist yet, and it is deleted again afterwards, which only
		// succeeds once the file inside is gone.
		file.getParentFile().mkdirs();
		List<List<Object>> rows = Arrays.asList(Arrays.<Object>asList("id", "身份证", "姓名"),
				Arrays.<Object>asList("1", "11010519491231002X", "张三"));
		EasyExcel.write(file).excelType(ExcelTypeEnum.XLS).sheet("s").doWrite(rows);

		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true, "UTF-8"));
		try {
			Test.readExcel(0, 123);
		} finally {
			System.setErr(err);
			file.delete();
			file.getParentFile().delete();
		}
		String out = printed.toString("UTF-8");
		// The header row is expected as row 0, so the read must not skip it.
		assertTrue(out, out.contains("第0行：[id, 身份证, 姓名]"));
		assertTrue(out, out.contains("第1行：[1, 11010519491231002X, 张三]"));
	}
}
