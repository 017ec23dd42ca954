package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * One operation of a SQL Server transaction, such as an insert of rows. The value is a plain field.
 */
public class RestoreSQLOperationModel extends BaseModelData
{
    private static final long serialVersionUID = 1L;

    String operationName;

    public String getOperationName()
    {
        return operationName;
    }
    public void setOperationName(String operationName)
    {
        this.operationName = operationName;
    }
}
