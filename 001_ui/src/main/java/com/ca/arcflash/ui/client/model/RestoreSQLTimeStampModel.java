/*
 * Records one transaction time point with its transaction, object and user names and the
 * operations under it, held in plain fields rather than the BaseModelData property map, all null
 * until set.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.List;

public class RestoreSQLTimeStampModel extends BaseModelData
{
    private static final long serialVersionUID = 1L;

    /**
     * Kept as an unparsed string, so any ordering or comparison of time points has to happen
     * outside this class.
     */
    String timepoint;
    String transactionName;
    String objectName;
    String userName;
    List<RestoreSQLOperationModel> operationsList;
    
    
    public String getTimepoint()
    {
        return timepoint;
    }
    public void setTimepoint(String timepoint)
    {
        this.timepoint = timepoint;
    }
    public String getTransactionName()
    {
        return transactionName;
    }
    public void setTransactionName(String transactionName)
    {
        this.transactionName = transactionName;
    }
    public String getObjectName()
    {
        return objectName;
    }
    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }
    public String getUserName()
    {
        return userName;
    }
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    /**
     * Returns the stored list reference, or null if setOperationsList was never called.
     */
    public List<RestoreSQLOperationModel> getOperationsList()
    {
        return operationsList;
    }
    public void setOperationsList(List<RestoreSQLOperationModel> operationsList)
    {
        this.operationsList = operationsList;
    }
    
    
    
}
