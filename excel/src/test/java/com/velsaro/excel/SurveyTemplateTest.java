/*
 * Runs the survey template through Test.writeTemplate and Test.readTemplate and inspects what the
 * listener prints to standard error. It also checks that a file whose header differs is reported
 * as a wrong template while its data rows are still read.
 */
package com.velsaro.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.excel.EasyExcel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

public class SurveyTemplateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The real stream is kept so restoreErr can put it back after each test; otherwise later
	 * output would keep going into this buffer.
	 */
	private final PrintStream err = System.err;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void catchErr() throws Exception {
		System.setErr(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void restoreErr() {
		System.setErr(err);
	}

	@org.junit.Test
	public void templateWrittenByWriteTemplate_readsBackThroughReadTemplate() throws Exception {
		String path = folder.newFile("test2.xlsx").getPath();
		Test.writeTemplate(path);
		Test.readTemplate(path);

		String out = printed.toString("UTF-8");
		assertFalse(out, out.contains("模版不正确"));
		assertTrue(out, out.contains("题目：1+1=?(单)======题目类型：单======答题选项：A.1#B.2#C.3#D.4"));
		assertTrue(out, out.contains("题目：你对工作996怎么看待?(简)======题目类型：简======"));
		assertTrue(out, out.contains("题目：你拒绝这份工作的原因是什么?(多)======题目类型：多======答题选项：A.不合适#B.待遇不符合#C.环境不好#D.其他(补)"));
		// Splitting with limit -1 yields one more part than there are matches, so this counts
		// exactly six printed questions, one per data row writeTemplate writes.
		assertEquals(6, out.split("题目：", -1).length - 1);
	}

	@org.junit.Test
	public void changedHeader_printsTemplateError_andRowsStillFollow() throws Exception {
		String path = folder.newFile("changed.xlsx").getPath();
		// The second header "选项" differs from the template's "答案选项", which is what triggers the
		// template error.
		List<List<Object>> rows = Arrays.asList(Arrays.<Object>asList("题目", "选项"),
				Arrays.<Object>asList("2+2=?(单)", "A.3#B.4"));
		EasyExcel.write(path).sheet("s").doWrite(rows);
		Test.readTemplate(path);

		String out = printed.toString("UTF-8");
		assertTrue(out, out.contains("模版不正确"));
		// A rejected header does not stop the rows that follow from reaching the listener.
		assertTrue(out, out.contains("题目：2+2=?(单)======题目类型：单======答题选项：A.3#B.4"));
	}
}
