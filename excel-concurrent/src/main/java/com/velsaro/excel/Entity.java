/*
 * Maps one spreadsheet row onto three string fields, each bound by its ExcelProperty index to a
 * fixed column, with the header text given as the value.
 */
package com.velsaro.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;

public class Entity extends BaseRowModel {
    /**
     * 如果想确保解析完之后的列的顺序，请在BaseRowModel的每个字段的ExcelProperty添加index
     */


    @ExcelProperty(index = 0, value = "id")
    private String id;

    /**
     * Column 1, headed 身份证, is stored in the field named username.
     */
    @ExcelProperty(index = 1, value = "身份证")
    private String username;

@ExcelProperty(index = 2, value = "姓名")
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }
}
