/*
 * Prints every parsed row to standard error, prefixed with the row number the analysis context
 * reports, and does nothing once parsing ends.
 */
package com.velsaro.excel;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

class ExcelListener extends AnalysisEventListener {

    @Override
    public void invoke(Object object, AnalysisContext analysisContext) {
    	//业务代码：打印行号及当前行数据
    	System.err.println("第" + analysisContext.getCurrentRowNum() + "行：" + object);
    }

    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
    }
}
