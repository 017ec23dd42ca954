/*
 * Carries the file, tablespace, table, time-range and bound lists that describe a database for
 * restore, kept in ordinary Java fields rather than the BaseModelData property map, so property
 * lookups by name do not see them. The constructor makes every list empty and non-null. Getters
 * hand back the live list, so callers can fill it in place. Setters swap in the caller's list
 * reference and may store null, which drops the non-null guarantee for that field.
 */
package com.ca.arcflash.ui.client.model;

import com.ca.arcflash.webservice.data.restore.DBFileDetails;
import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RestoreDatabaseDetailModel extends BaseModelData{

	private static final long serialVersionUID = -3741631884428737697L;
		
	private List<DBFileDetails> dataFilesList;
	private List<DBFileDetails> archiveLogList;
	private List<String> tableSpaceList;
	private List<String> tablesList;
	private List<DBFileDetails> controlFilesList;	
	private List<DBFileDetails> paramFilessList;	
	/**
	 * Holds Date values, unlike the other lists, which hold DBFileDetails entries or strings.
	 */
	private List<Date> timerange;
	private List<String> pDBList;
	/**
	 * Kept as strings, so nothing here parses them or checks their order.
	 */
	private List<String> retScnNumBound;
	private List<String> retSeqNumBound;
	
	
	/**
	 * Each of the ten lists starts empty, so reading a model before any setter runs yields empty
	 * lists rather than null.
	 */
	public RestoreDatabaseDetailModel() {
		dataFilesList = new ArrayList<DBFileDetails>();
		archiveLogList = new ArrayList<DBFileDetails>();
		tableSpaceList = new ArrayList<String>();
		tablesList = new ArrayList<String>();
		controlFilesList = new ArrayList<DBFileDetails>();
		paramFilessList = new ArrayList<DBFileDetails>();
		timerange = new ArrayList<Date>();	
		pDBList = new ArrayList<String>();
		retScnNumBound = new ArrayList<String>();
		retSeqNumBound = new ArrayList<String>();
		
	}


	public List<DBFileDetails> getArchiveLogList() {
		return archiveLogList;
	}


	/**
	 * Stores the given reference without copying, so later changes the caller makes to that list
	 * show through this model.
	 */
	public void setArchiveLogList(List<DBFileDetails> archiveLogList) {
		this.archiveLogList = archiveLogList;
	}


	public List<String> getTableSpaceList() {
		return tableSpaceList;
	}


	public void setTableSpaceList(List<String> tableSpaceList) {
		this.tableSpaceList = tableSpaceList;
	}


	public List<String> getTablesList() {
		return tablesList;
	}


	public void setTablesList(List<String> tablesList) {
		this.tablesList = tablesList;
	}


	public List<DBFileDetails> getControlFilesList() {
		return controlFilesList;
	}


	public void setControlFilesList(List<DBFileDetails> controlFilesList) {
		this.controlFilesList = controlFilesList;
	}


	public List<DBFileDetails> getParamFilessList() {
		return paramFilessList;
	}


	public void setParamFilessList(List<DBFileDetails> paramFilessList) {
		this.paramFilessList = paramFilessList;
	}
	

	public List<DBFileDetails> getDataFilesList() {
		return dataFilesList;
	}


	public void setDataFilesList(List<DBFileDetails> dataFilesList) {
		this.dataFilesList = dataFilesList;
	}


	public List<Date> getTimerange() {
		return timerange;
	}


	/**
	 * Replaces the whole list at once; a null argument leaves getTimerange returning null.
	 */
	public void setTimerange(List<Date> list) {
		this.timerange = list;
	}

	public List<String> getpDBList() {
		return pDBList;
	}


	public void setpDBList(List<String> pDBList) {
		this.pDBList = pDBList;
	}


	public List<String> getRetScnNumBound() {
		return retScnNumBound;
	}


	public void setRetScnNumBound(List<String> retScnNumBound) {
		this.retScnNumBound = retScnNumBound;
	}


	public List<String> getRetSeqNumBound() {
		return retSeqNumBound;
	}


	public void setRetSeqNumBound(List<String> retSeqNumBound) {
		this.retSeqNumBound = retSeqNumBound;
	}
		
}
