/*
 * Describes one SQL database for restore, with its size, its files and its point-in-time range, in
 * package-private fields rather than the BaseModelData property map. There is no constructor, so
 * until set, the numbers are zero, the flag is false and the strings and list are null.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.List;

public class RestoreSQLDBModel extends BaseModelData
{
    private static final long serialVersionUID = 1L;

    String dbName;
    long dbSize;
    List<RestoreSQLFileModel> filesList;
    /**
     * The field and its getter share the name, while the setter drops the leading "is".
     */
    boolean isPITBackupEnabled;
    /**
     * Start and end points are stored as given strings, and nothing here checks them against each
     * other or against timePointCount.
     */
    String startTimePoint;
    String endTimePoint;
    long timePointCount;
    
    public String getDbName()
    {
        return dbName;
    }
    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    public long getDbSize()
    {
        return dbSize;
    }
    public void setDbSize(long dbSize)
    {
        this.dbSize = dbSize;
    }

    /**
     * Returns the stored reference itself, or null if setFilesList was never called.
     */
    public List<RestoreSQLFileModel> getFilesList()
    {
        return filesList;
    }
    public void setFilesList(List<RestoreSQLFileModel> filesList)
    {
        this.filesList = filesList;
    }

    public boolean isPITBackupEnabled()
    {
        return isPITBackupEnabled;
    }
    public void setPITBackupEnabled(boolean isPITBackupEnabled)
    {
        this.isPITBackupEnabled = isPITBackupEnabled;
    }    

    public String getStartTimePoint()
    {
        return startTimePoint;
    }
    public void setStartTimePoint(String startTimePoint)
    {
        this.startTimePoint = startTimePoint;
    }

    public String getEndTimePoint()
    {
        return endTimePoint;
    }
    public void setEndTimePoint(String endTimePoint)
    {
        this.endTimePoint = endTimePoint;
    }

    public long getTimePointCount()
    {
        return timePointCount;
    }
    public void setTimePointCount(long timePointCount)
    {
        this.timePointCount = timePointCount;
    }    
}
