/*
 * Wraps EasyExcel reading and XLSX writing, and checks row objects against @ExcelVerification
 * rules. verification copies a row object into a fresh instance, then applies the trim, empty,
 * date, regex, ID-card and phone rules field by field through reflected getters and setters.
 * putError appends each failure to the text held by the superclass's getError/setError pair.
 * verificationHead compares getter values with one row of ExcelProperty headers, and the two
 * writer methods write a list to a single sheet of a new file.
 */
package com.velsaro.excel.util;

import com.alibaba.excel.EasyExcelFactory;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.metadata.BaseRowModel;
import com.alibaba.excel.metadata.Sheet;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.velsaro.excel.target.ExcelTabel;
import com.velsaro.excel.target.ExcelVerification;
import com.velsaro.util.card.IdCardUtil;
import com.velsaro.util.date.DateTime;
import com.velsaro.util.uuid.JUUID;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

/**
 * excel读写及字段校验工具类
 * 
 *
 */
public class ExcelUtil {
	
	public static void readExcel(InputStream inputStream,Class<?> classz,AnalysisEventListener analysisEventListener) {
		ExcelReader excelReader = new ExcelReader(inputStream,classz,analysisEventListener);
		excelReader.read();
	}
	
	public static void readExcel(InputStream inputStream,Class<?> classz,AnalysisEventListener analysisEventListener,boolean trim) {
		ExcelReader excelReader = new ExcelReader(inputStream,classz,analysisEventListener,trim);
		excelReader.read();
	}
	
	/**
	 * The stream is wrapped in a BufferedInputStream before EasyExcel reads it; rows reach the
	 * listener as they are parsed.
	 */
	public static void readBySax(InputStream inputStream,Sheet sheet,AnalysisEventListener analysisEventListener) {
		EasyExcelFactory.readBySax(new BufferedInputStream(inputStream), sheet, analysisEventListener);
	}
	
	/**
	 * Unlike readBySax, all rows of the sheet are returned together in one in-memory list.
	 */
	public static List<Object> read(InputStream inputStream,Sheet sheet){
		return EasyExcelFactory.read(inputStream, sheet);
	}
	
	/**
	 * 字段截取、去空转换、验证数据是否合法
	 * 
	 * @param object
	 * @return
	 */
	public static <T> T verification(Serializable object){
		Class<? extends Serializable> clazz = object.getClass();
		
		// The direct superclass is matched by simple name only, so a class two levels below
		// ExcelTabel returns null, and so does any class whose parent has a different name.
		if(!clazz.getSuperclass().getSimpleName().equals(ExcelTabel.class.getSimpleName())){
			return null;
		}
		 
		//创建初始值，防止null
		T t = null;
		
		try {
			// Results go into this new instance, not into the argument. Each declared field first
			// takes the argument's value, then what the checks below set, plus errors. If
			// instantiation throws, null is returned.
			t = (T) clazz.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			return null;
		}
	
		// getDeclaredFields yields only this class's own fields; inherited ones, such as the error
		// text, are neither copied nor checked.
		Field fields[] = clazz.getDeclaredFields();
		for (Field field : fields) {
			ExcelVerification annotation = null;
			
			//复制原值，未校验的字段也不丢失
			field.setAccessible(true);
			try {
				// If this copy fails, the exception is swallowed and the field keeps its default
				// value in t.
				field.set(t, field.get(object));
			} catch (IllegalAccessException e) {}
			
			// A field annotation overrides a class annotation. With only a class-level annotation,
			// every declared field gets its rules, including the defaults trim=true and
			// empty=true.
			if(field.isAnnotationPresent(ExcelVerification.class)){
				annotation = field.getAnnotation(ExcelVerification.class);
			}else if(clazz.isAnnotationPresent(ExcelVerification.class)){
				annotation = clazz.getAnnotation(ExcelVerification.class);
			}else{
				continue;
			}
			
			if(null == annotation){
				continue;
			}
			
			boolean empty = annotation.empty();
			boolean trim = annotation.trim();
			String dataformat = annotation.dataformat();
			String regular = annotation.regular();
			boolean idCard = annotation.idCard();
			boolean phone = annotation.phone();
			
			//无验证规则和日期格式化，无需获取值
			if(!empty && !trim && !idCard && !phone && (null == regular || regular.length() <= 0) && (null == dataformat || dataformat.length() <= 0))
				continue;
			
			// The getter name is "get" plus the capitalised field name, for example dateTime
			// becomes getDateTime. A missing getter or setter ends all remaining checks for this
			// field silently.
			try {
				Method method = clazz.getMethod("get" + Util.captureName(field.getName()));
				// The value comes from the original object, so every later check sees the
				// untrimmed input.
				Object valueOf = method.invoke(object);
				
				//判断此字段是否不为空
				if(empty && (null == valueOf || valueOf.toString().length() == 0)){
					// Example: null or "" adds an error, but " " has length 1 and passes.
					putError(clazz, field, t, "不能为空");
				}
				
				//去空转换
				if(trim && null != valueOf &&  valueOf.toString().length() != 0){
					// The setter must take exactly the field's type, and only fields whose type is
					// String are trimmed.
					method = clazz.getMethod("set" + Util.captureName(field.getName()) ,field.getType());
					
					//类型为String时才去空格
					if(field.getType().getTypeName().toLowerCase().equals("java.lang.string")){
						//去两边空格
						method.invoke(t, valueOf.toString().trim());
					}
				}
				
				//验证日期格式是否合法
				if(null != dataformat && dataformat.length() > 0 && null != valueOf && valueOf.toString().length() > 0){
					// For a String field this replaces the trimmed value with the formatted one,
					// which is built from the untrimmed input. Fields of other types receive the
					// parsed date, or keep a value that already is a date.
					method = clazz.getMethod("set" + Util.captureName(field.getName()) ,field.getType());
					// If DateTime.format throws, an error is added and the field keeps the trimmed
					// value written earlier.
					if(field.getType().getTypeName().toLowerCase().equals("java.lang.string")){
						try {
							//格式化日期
							method.invoke(t, DateTime.format(dataformat,valueOf.toString()));
						} catch (Exception e) {
							putError(clazz, field, t, "格式有误，正确格式:" + dataformat);
						}
					}else{
						// A value that is already a Date is stored unchanged; any other value is
						// parsed with dataformat, and a parse failure adds an error.
						try {
							//文本转date
							method.invoke(t, valueOf instanceof Date ? valueOf : DateTime.parse(dataformat,valueOf.toString()));
						} catch (Exception e) {
							putError(clazz, field, t, "格式有误，正确格式:" + dataformat);
						}
					}
				}
				
				//正则校验
				if(null != regular && regular.length() > 0){
					// matches needs the whole string to fit. With the regular "\\d+", "12a" fails,
					// and so does " 12", because the untrimmed value is tested.
					if(null != valueOf && valueOf.toString().length() > 0 && !valueOf.toString().matches(regular)){
						putError(clazz, field, t, "格式有误");
					}
				}
				
				//身份证校验,当身份长度大于0时才校验
				if(idCard && null != valueOf && valueOf.toString().length() > 0){
					if(!IdCardUtil.verify(valueOf.toString())){
						putError(clazz, field, t, "格式有误");
					}
				}
				
				//手机号码校验,当号码长度大于0时才校验
				if(phone && null != valueOf && valueOf.toString().length() > 0){
					// Exactly 11 digits starting with 1 pass: "13800138000" passes, while
					// "+8613800138000" and "1380013800" fail.
					if(!valueOf.toString().matches("1\\d{10}")){
						putError(clazz, field, t, "格式有误");
					}
				}
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {}
		}
		
		// This is the new copy holding the copied, converted values and any error text; the
		// argument is left unchanged.
		return t;
	}
	
	/**
	 * 验证表头
	 * 
	 * @param object 实体类
	 * @param hang 验证行
	 * @return true正确，false错误
	 */
	public static boolean verificationHead(Serializable object,int hang){
		//获取类
		Class<? extends Serializable> clazz = object.getClass();
		
		//获取方法
		Method[] md = clazz.getDeclaredMethods();
		// Only methods declared on this class are scanned, and the first annotated getter whose
		// value does not match stops the scan with false.
		for (Method md2 : md) {
			//判断是否为get方法
			if(md2.getName().startsWith("get")){
				try {
					//获取方法返回值
					Object valueOf = md2.invoke(object);
					//获取方法对应属性
					Field field = clazz.getDeclaredField(Util.toLowerCaseFirstOne(md2.getName().substring(3)));
					//判断此字段是否包含excel导入的注解
					if(!field.isAnnotationPresent(ExcelProperty.class)){
						continue;
					}
					ExcelProperty excelProperty = field.getAnnotation(ExcelProperty.class);
					
					// hang counts header rows from 1, so hang 1 compares with value()[0]; a hang
					// outside 1 to value().length throws. A non-String getter value never equals
					// the String header.
					if(!excelProperty.value()[hang - 1].equals(valueOf)){
						return false;
					}
				} catch (IllegalAccessException | InvocationTargetException | NoSuchFieldException e) {}
			}
			
		}
		
		// Also reached when no getter has a matching ExcelProperty field.
		return true;
	}
	
	/**
	 * 导出
	 * 
	 * @param outPath 导出路径（文件名+路径+后缀）
	 * @param data 数据
	 * @param head 表头
	 */
	public static void writer(String outPath, List<? extends BaseRowModel> data, Class<? extends BaseRowModel> head){
		// The file is created or truncated before anything is written; a path that cannot be
		// opened throws UncheckedIOException.
		OutputStream out = null;
		try {
			out = new FileOutputStream(outPath);
		} catch (FileNotFoundException e1) {
			throw new UncheckedIOException(e1);
		}
		try {
			ExcelWriter writer = new ExcelWriter(out, ExcelTypeEnum.XLSX);
			// Sheet number 1, no header lines, with the header layout taken from the head class.
			Sheet sheet1 = new Sheet(1, 0, head);
			sheet1.setSheetName(JUUID.getShortUUID());
			writer.write(data, sheet1);
			writer.finish();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 导出
	 * 
	 * @param outPath 导出路径（文件名+路径+后缀）
	 * @param data 数据
	 */
	public static void writer(String outPath, List<? extends BaseRowModel> data){
		OutputStream out = null;
		try {
			out = new FileOutputStream(outPath);
		} catch (FileNotFoundException e1) {
			throw new UncheckedIOException(e1);
		}
		try {
			ExcelWriter writer = new ExcelWriter(out, ExcelTypeEnum.XLSX);
			// Without a head class, the sheet gets no header layout from a model class.
			Sheet sheet1 = new Sheet(1, 0);
			sheet1.setSheetName(JUUID.getShortUUID());
			writer.write(data, sheet1);
			writer.finish();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 错误处理
	 * 
	 * @param clazz 类
	 * @param field 字段
	 * @param t 对象
	 * @param errorString 异常内容
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 */
	protected static <T> T putError(Class<?> clazz,Field field,T t,String errorString) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
		//创建错误方法
		Method m = clazz.getSuperclass().getMethod("setError", String.class);
		//创建获取方法
		Method m1 = clazz.getSuperclass().getMethod("getError");
		//获取值
		Object error = m1.invoke(t);
		
		// The label is the last header entry. For @ExcelProperty({"Info","Name"}) with "不能为空", the
		// text becomes "Name不能为空", joined to any existing error by a comma.
		if(field.isAnnotationPresent(ExcelProperty.class)){
			ExcelProperty excelProperty = field.getAnnotation(ExcelProperty.class);
			
			if(null != error && error.toString().length() > 0){
				//设置错误内容
				m.invoke(t, error + "," + excelProperty.value()[excelProperty.value().length - 1] + errorString);
			}else{
				//设置错误内容
				m.invoke(t, excelProperty.value()[excelProperty.value().length - 1] + errorString);
			}
		}else{
			if(null != error && error.toString().length() > 0){
				//设置错误内容
				m.invoke(t, error + "," + field.getName() + errorString);
			}else{
				//设置错误内容
				m.invoke(t, field.getName() + errorString);
			}
		}
		
		// The method always returns null; its result is the error text it sets on t.
		return null;
	}
	
}
