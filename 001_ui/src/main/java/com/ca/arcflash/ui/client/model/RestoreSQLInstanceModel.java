/*
 * Groups the databases of one SQL instance with its name and a file-stream flag, stored in plain
 * fields outside the BaseModelData property map.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.List;

public class RestoreSQLInstanceModel extends BaseModelData
{
    private static final long serialVersionUID = 1L;
    String instanceName;
    boolean fileStreamEnabled;
    
    /**
     * Stays null until setDbList is called, and the setter keeps the caller's list without copying
     * it.
     */
    List<RestoreSQLDBModel> dbList;

    public String getInstanceName()
    {
        return instanceName;
    }
    public void setInstanceName(String instanceName)
    {
        this.instanceName = instanceName;
    }
    public boolean isFileStreamEnabled()
    {
        return fileStreamEnabled;
    }
    public void setFileStreamEnabled(boolean fileStreamEnabled)
    {
        this.fileStreamEnabled = fileStreamEnabled;
    }

    public List<RestoreSQLDBModel> getDbList()
    {
        return dbList;
    }
    public void setDbList(List<RestoreSQLDBModel> dbList)
    {
        this.dbList = dbList;
    }
}
