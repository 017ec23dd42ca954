/*
 * Represents one transaction row for a tree-style grid. Extending BaseTreeModel lets rows carry
 * child rows. Every value lives in the property map under the key named in its getter and setter.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseTreeModel;

public class SQLTxnGridModel extends BaseTreeModel
{
    private static final long serialVersionUID = -4638401083553367310L;
    
    public String getTimePoint()
    {
        return get("timePoint");
    }
    /**
     * The parameter name differs, but the value is stored under "timePoint", the same key the
     * getter reads.
     */
    public void setTimePoint(String timeStamp)
    {
        set("timePoint",timeStamp);
    }
    
    public String getTransactionName()
    {
        return get("transactionName");
    }
    public void setTransactionName(String transactionName)
    {
        set("transactionName", transactionName);
    }
    
    public String getOperation()
    {
        return get("operation");
    }
    public void setOperation(String operation)
    {
        set("operation",operation);
    }

    public String getObject()
    {
        return get("object");
    }
    public void setObject(String object)
    {
        set("object", object);
    }

    public String getUserAccount()
    {
        return get("userAccount");
    }
    public void setUserAccount(String userAccount)
    {
        set("userAccount", userAccount);
    }

    /**
     * The stored Long is unboxed on return, so reading before setTimePointIndex has run throws a
     * NullPointerException.
     */
    public long getTimePointIndex()
    {
        return get("timePointIndex");
    }
    /**
     * Autoboxing stores a Long, which is the type the getter's unboxing expects.
     */
    public void setTimePointIndex(long timePointIndex)
    {
        set("timePointIndex", timePointIndex);
    }
}
