/*
 * Exercises ExcelUtil: field validation driven by ExcelVerification annotations, header checking
 * against getter values, export with and without a header class, and xls reading with and without
 * trimming. The nested row models each cover one kind of case. Person has a rule per column, Named
 * has the annotation only on its class, and Visit has a non-String field and a field without a
 * rule.
 */
package com.velsaro.excel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.metadata.Sheet;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.velsaro.excel.target.ExcelTabel;
import com.velsaro.excel.target.ExcelVerification;

import java.io.File;
import java.io.FileInputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * One field per validation rule, in column order, so the joined error message in the tests
	 * follows the same order.
	 */
	public static class Person extends ExcelTabel {
		@ExcelProperty(index = 0, value = "姓名")
		@ExcelVerification
		private String name;
		@ExcelProperty(index = 1, value = "生日")
		@ExcelVerification(dataformat = "yyyy-MM-dd")
		private String birthday;
		@ExcelProperty(index = 2, value = "身份证")
		@ExcelVerification(idCard = true)
		private String card;
		@ExcelProperty(index = 3, value = "编号")
		@ExcelVerification(regular = "\\d+")
		private String code;
		@ExcelProperty(index = 4, value = "手机")
		@ExcelVerification(phone = true)
		private String mobile;

		/**
		 * Public and empty so that reads can build Person instances from rows.
		 */
		public Person() {
		}

		Person(String name, String birthday, String card, String code, String mobile) {
			this.name = name;
			this.birthday = birthday;
			this.card = card;
			this.code = code;
			this.mobile = mobile;
		}

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getBirthday() { return birthday; }
		public void setBirthday(String birthday) { this.birthday = birthday; }
		public String getCard() { return card; }
		public void setCard(String card) { this.card = card; }
		public String getCode() { return code; }
		public void setCode(String code) { this.code = code; }
		public String getMobile() { return mobile; }
		public void setMobile(String mobile) { this.mobile = mobile; }

		/**
		 * Returns the fields in column index order, so a round trip is compared position by
		 * position.
		 */
		List<String> values() {
			return Arrays.asList(name, birthday, card, code, mobile);
		}
	}

	/**
	 * The annotation sits on the class and the field has no ExcelProperty, so the expected error
	 * "name不能为空" uses the field name as its label.
	 */
	@ExcelVerification
	public static class Named extends ExcelTabel {
		private String name;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	public static class Visit extends ExcelTabel {
		@ExcelVerification(dataformat = "yyyy-MM-dd")
		private Date day;
		private Integer count;

		public Date getDay() { return day; }
		public void setDay(Date day) { this.day = day; }
	}

	@Test
	public void verification_appliesEachRule() {
		// Surrounding spaces are expected to be trimmed, and "2020-1-5" to be rewritten as
		// "2020-01-05" in the yyyy-MM-dd pattern.
		Person passed = ExcelUtil.verification(new Person(" 张三 ", "2020-1-5", "11010519491231002X", "123", "13800138000"));
		assertNull(passed.getError());
		assertEquals(Arrays.asList("张三", "2020-01-05", "11010519491231002X", "123", "13800138000"), passed.values());

		Person failed = ExcelUtil.verification(new Person("", "2020-13-45", "123456", "12a", "23800138000"));
		// One error per field, labelled with its ExcelProperty value and joined with ',' in field
		// order; the date error also quotes the expected format.
		assertEquals("姓名不能为空,生日格式有误，正确格式:yyyy-MM-dd,身份证格式有误,编号格式有误,手机格式有误", failed.getError());

		Named named = ExcelUtil.verification(new Named());
		assertEquals("name不能为空", named.getError());

		// An object that is not a row model yields null.
		assertNull(ExcelUtil.verification("not a row"));

		// fields that are not Strings, or have no rule, keep their values and get their errors
		Visit visit = new Visit();
		// Fields are set directly because count has no setter; the enclosing test class may reach
		// a nested class's private fields.
		visit.day = new Date(0);
		visit.count = 3;
		Visit kept = ExcelUtil.verification(visit);
		assertNull(kept.getError());
		assertEquals(visit.day, kept.day);
		assertEquals(visit.count, kept.count);
		// With day null the rule reports it empty, while count, having no rule, adds nothing.
		assertEquals("day不能为空", ExcelUtil.<Visit>verification(new Visit()).getError());
	}

	@Test
	public void verificationHead_comparesGettersWithHeaders() {
		Person head = new Person("姓名", "生日", "身份证", "编号", "手机");
		// The row passes when each getter returns its column's header title; changing one title
		// makes it fail.
		assertTrue(ExcelUtil.verificationHead(head, 1));
		head.setMobile("电话");
		assertFalse(ExcelUtil.verificationHead(head, 1));
	}

	@Test
	public void writer_exportsReadBackRowForRow() throws Exception {
		List<Person> data = Arrays.asList(new Person("张三", "2020-01-05", "11010519491231002X", "1", "13800138000"),
				new Person("李四", "2021-02-03", "440524188001010014", "2", "13900139000"));
		File withHead = folder.newFile("head.xlsx");
		File withoutHead = folder.newFile("plain.xlsx");
		ExcelUtil.writer(withHead.getPath(), data, Person.class);
		ExcelUtil.writer(withoutHead.getPath(), data);

		// The headed export is read with one header line skipped; the plain one is read with none,
		// since it has no header row.
		List<Object> headed = ExcelUtil.read(new FileInputStream(withHead), new Sheet(1, 1, Person.class));
		// the export without a head class writes no header row
		List<Object> plain = ExcelUtil.read(new FileInputStream(withoutHead), new Sheet(1, 0, Person.class));
		assertEquals(data.size(), headed.size());
		assertEquals(data.size(), plain.size());
		for (int i = 0; i < data.size(); i++) {
			assertEquals(data.get(i).values(), ((Person) headed.get(i)).values());
			assertEquals(data.get(i).values(), ((Person) plain.get(i)).values());
		}
		// The two exports must give their first sheet different names.
		assertNotEquals(WorkbookFactory.create(withHead).getSheetName(0),
				WorkbookFactory.create(withoutHead).getSheetName(0));

		// The parent directory does not exist, so opening the output fails; both writer overloads
		// are expected to rethrow this as UncheckedIOException.
		String unopenable = new File(folder.getRoot(), "missing/out.xlsx").getPath();
		assertThrows(UncheckedIOException.class, () -> ExcelUtil.writer(unopenable, data, Person.class));
		assertThrows(UncheckedIOException.class, () -> ExcelUtil.writer(unopenable, data));
	}

	@Test
	public void readExcel_trimsXlsCellsUnlessTold() throws Exception {
		File xls = folder.newFile("spaces.xls");
		// Trimming is turned off on write so the spaces reach the file, which lets the read show
		// whether it trims.
		EasyExcel.write(xls).excelType(ExcelTypeEnum.XLS).autoTrim(false).sheet("s")
				.doWrite(Collections.singletonList(Arrays.<Object>asList(" a ", "b")));

		// The three-argument readExcel trims by default; passing false keeps " a " as written.
		assertEquals(Arrays.asList(Arrays.asList("a", "b")), readRows(xls, null));
		assertEquals(Arrays.asList(Arrays.asList(" a ", "b")), readRows(xls, false));
	}

	private List<Object> readRows(File file, Boolean trim) throws Exception {
		final List<Object> rows = new ArrayList<>();
		AnalysisEventListener listener = new AnalysisEventListener() {
			@Override
			public void invoke(Object row, AnalysisContext context) {
				rows.add(row);
			}

			@Override
			public void doAfterAllAnalysed(AnalysisContext context) {
			}
		};
		// A null flag selects the three-argument overload, so that its default can be tested.
		if (trim == null) {
			ExcelUtil.readExcel(new FileInputStream(file), null, listener);
		} else {
			ExcelUtil.readExcel(new FileInputStream(file), null, listener, trim);
		}
		return rows;
	}
}
