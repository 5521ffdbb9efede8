/*
 * Receives each parsed spreadsheet row as a ThemeOptions object during a streaming read. It checks
 * the first row against the expected template header, then prints each later row's title, type and
 * options and passes the row to doSomething.
 */
package com.velsaro.excel;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.velsaro.excel.util.ExcelUtil;

import java.util.ArrayList;
import java.util.List;

class ExcelListener extends AnalysisEventListener {

    //自定义用于暂时存储data。
    private List<Object> datas = new ArrayList<>();
    
    @Override
    public void invoke(Object object, AnalysisContext analysisContext) {
    	
    	//when the row count is equal to 0
    	if(analysisContext.getCurrentRowNum() == 0) {
    		if(!ExcelUtil.verificationHead((ThemeOptions)object, 1)) {
    			System.err.println("模版不正确，请核对模版是否被修改过，或重新下载模版");
    			return;
    		}
    		return;
    	}
    	
    	//业务代码
    	ThemeOptions options = (ThemeOptions) object;
    	System.err.println("题目："+options.getTitle() +"======题目类型："+ options.getType() +"======答题选项："+ options.getOptions());
    	doSomething(object);
    }

    /**
     * 根据业务自行实现该方法
     * @param object 当前行数据
     */
    private void doSomething(Object object) {
        //业务代码
    }

    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
    	datas.clear();//解析结束销毁数据
    }
}
