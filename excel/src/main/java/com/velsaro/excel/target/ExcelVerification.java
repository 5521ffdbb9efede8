package com.velsaro.excel.target;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义Excel字段规则校验
 * 
 * <pre>
 * &#64;ExcelVerification(trim=true,empty=true,dataformat="yyyy-MM-dd")
 * private String dateTime;
 * 
 * 返回值
 * if(object instanceof ExcelVerification){
 * 		String error = "";
 *	    	Method method = clazz.getSuperclass().getMethod("getError");
 *	    	Object errorObject = method.invoke(object);
 *	    	if(null != errorObject && errorObject.toString().length() > 0){
 *	    		error = errorObject.toString();
 *	    		error += "；";
 *	    	}
 *	     error += "上传字段错误：" + error;
 *	    }
 * </pre>
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface ExcelVerification {
	
	/**
	 * 是否去两边空格
	 * @return
	 */
	boolean trim() default true;
	
	/**
	 * 是否校验不能为空
	 * @return
	 */
	boolean empty() default true;
	
	/**
	 * 日期格式规范
	 * 
	 * <pre>
	 * 字段类型为String时按此格式格式化，其他类型时按此格式转换为日期
	 * 空字符串 = 不转换
	 * </pre>
	 * @return
	 */
	String dataformat() default "";
	
	/**
	 * 正则校验
	 * @return
	 */
	String regular() default "";
	
	/**
	 * 身份证校验
	 * @return
	 */
	boolean idCard() default false;
	
	/**
	 * 手机号码验证
	 * @return
	 */
	boolean phone() default false;

}
