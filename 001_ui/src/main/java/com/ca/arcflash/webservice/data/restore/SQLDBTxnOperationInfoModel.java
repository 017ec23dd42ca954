package com.ca.arcflash.webservice.data.restore;

import java.io.Serializable;

/**
 * One operation of a transaction in the log of a SQL Server database, at the time point with the
 * given index (1 for the first time point of the log).
 */
public class SQLDBTxnOperationInfoModel implements Serializable {
	private static final long serialVersionUID = -2760470361180389826L;

	private String timepoint;
	private String transactionName;
	private String operationName;
	private String objectName;
	private String account;
	private long timePointIndex;

	public String getTimepoint() {
		return timepoint;
	}

	public void setTimepoint(String timepoint) {
		this.timepoint = timepoint;
	}

	public String getTransactionName() {
		return transactionName;
	}

	public void setTransactionName(String transactionName) {
		this.transactionName = transactionName;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public long getTimePointIndex() {
		return timePointIndex;
	}

	public void setTimePointIndex(long timePointIndex) {
		this.timePointIndex = timePointIndex;
	}
}
