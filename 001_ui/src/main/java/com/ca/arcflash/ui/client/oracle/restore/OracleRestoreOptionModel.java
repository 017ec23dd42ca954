/*
 * Carries the choices for one Oracle restore job as plain Java fields, each read and written
 * through its own getter and setter. No setter validates, converts or derives a value, and no
 * accessor uses the property map inherited from BaseModelData, so a lookup by property name
 * through get(String) does not see these values. OracleRestoreSourcePanel reaches an instance
 * through the restore model in RestoreContext and writes the source-changed flag.
 */
package com.ca.arcflash.ui.client.oracle.restore;

import com.ca.arcflash.webservice.data.restore.DBTableDetails;
import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OracleRestoreOptionModel extends BaseModelData {
	/**
	 * Fixed stream version for Java serialization; changing it stops data serialized under the old
	 * value from being read back.
	 */
	private static final long serialVersionUID = -1721234287474613475L;
	
	/*
	 * Restore options
	 */
	private long option;
	/**
	 * Like option above, fields with no initializer start at the Java defaults: 0 for long and
	 * int, false for boolean and null for String and Date, so an unfilled model reports those
	 * values rather than failing.
	 */
	private String folder;

	private long destNodeType;
	private String url;
	private String dbUserName;
	private String dbPassword;
	private String dbName;
	private String dbConnectionString;
	/**
	 * restoreDate, recoveryUntilDate, recoveryUntilTimestamp and pointInTime are four separate
	 * fields; nothing here derives one from another, so each must be set on its own.
	 */
	private Date restoreDate;
	
	/**
	 * Starts as an empty list, so a fresh model returns a usable list; only a setter call with
	 * null makes it null.
	 */
	private List<String> tableSpaceList = new ArrayList<String>();
	/**
	 * Entries are DBTableDetails objects, unlike the String entries of the tablespace list above.
	 */
	private List<DBTableDetails> tablesList = new ArrayList<DBTableDetails>();
	/**
	 * Holds Integer values, so a caller unboxing them to int fails on any null entry.
	 */
	private List<Integer> dataFilesList = new ArrayList<Integer>();
	
	/**
	 * These int fields accept any value; no range or allowed set is checked when they are set.
	 */
	private int paramFileType;
	private int controlFilesType;
	private int fileTypeArchiveLog;
	
	private int typeTableSpace;
	private int typeTables;
	
	private int datafiles;
	
	private String restoreDest;
	private String restoreNodeName;
	private String restoreLocation;
	private String restoreRecoveryType;
	/**
	 * dbRecoveryScnNumber is a long while logSeq is kept as a String, so the sequence is stored as
	 * whatever text the caller gives.
	 */
	private int dbRecoveryUntilLogEnd;
	private long dbRecoveryScnNumber;
	private String logSeq;
	private int dbRecoveryThreadNo;
	private String recoveryUntilTimestamp;
	private Date recoveryUntilDate;
	
	private int restoreSetupTypeRAC;
	private int restoreNewDest;
	
	private String dbRestorePath;
	private int dbRecoveryAll;
	
	private int isFullRestore;
	private String pointInTime;
	
	//restore to information
	private String nodeNameRestoreTo;
	/**
	 * The restore-to node is described by four strings; none is checked for null or empty here.
	 */
	private String nodeAddrRestoreTo;
	private String nodeUserRestoreTo;
	private String nodePassRestoreTo;
	
	/**
	 * The boolean select-all flags and the int data flags such as isFileTypeDataFlag are separate
	 * fields; setting one never updates another, so callers must keep them consistent.
	 */
	private boolean selectAllFileType;
	private int isFileTypeDataFlag;
	// node type information
	private int isWindowsNode;
	
	private String linuxNonRootUserName;
	
	private String linuxNonRootPassword;
	
	private boolean selectAllDataFilesNos;
	
	private boolean selectAllTablespaceNames;
	
	/**
	 * isLinux and isWindowsNode are independent, one boolean and one int, and nothing here keeps
	 * them in agreement.
	 */
	private boolean isLinux;
	
	private int isTablesDataFlag;
	
	private boolean selectAllTablesName;
	
	/**
	 * OracleRestoreSourcePanel.onChangeWindowHide sets this to whether the edited source text
	 * differs, ignoring case, from the original.
	 */
	private boolean isSourceChanged;
	/**
	 * Stored as an int with no range check, so an unset model reports port 0.
	 */
	private int linuxSshPort;
	/**
	 * The matching accessors are isSSHKeyAuth and setSSHKeyAuth; the two key strings below are
	 * held whether or not this flag is set.
	 */
	private boolean isSSHKeyAuth;
	private String pwszOpenSSHPrivateKey;
	private String pwszOpenSSHPublicKey;
	
	// pointing to whether restored source is pdb
	private int isPdbRestore;
	/**
	 * A long, unlike the int linuxSshPort; 0 when never set.
	 */
	private long pdbPortNum;

	private String pdbName;
	
	public long getOption() {
		return option;
	}
	public void setOption(long option) {
		this.option = option;
	}
	
	
	
	public String getFolder() {
		return folder;
	}
	public void setFolder(String folder) {
		this.folder = folder;
	}
	
	
	public long getDestNodeType() {
		return destNodeType;
	}
	public void setDestNodeType(long destNodeType) {
		this.destNodeType = destNodeType;
	}
	
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getDbUserName() {
		return dbUserName;
	}
	public void setDbUserName(String dbUserName) {
		this.dbUserName = dbUserName;
	}
	/**
	 * Returns the string exactly as it was set; nothing here masks or encodes it.
	 */
	public String getDbPassword() {
		return dbPassword;
	}
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}
	public String getDbName() {
		return dbName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public Date getRestoreDate() {
		return restoreDate;
	}
	public void setRestoreDate(Date restoreDate) {
		this.restoreDate = restoreDate;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller that adds to it changes this model
	 * directly.
	 */
	public List<String> getTableSpaceList() {
		return tableSpaceList;
	}
	/**
	 * Keeps the caller's reference as given; later changes to that list show up here, and passing
	 * null replaces the empty default.
	 */
	public void setTableSpaceList(List<String> tableSpaceList) {
		this.tableSpaceList = tableSpaceList;
	}
	/**
	 * Like getTableSpaceList, hands out the live list.
	 */
	public List<DBTableDetails> getTablesList() {
		return tablesList;
	}
	public void setTablesList(List<DBTableDetails> tablesList) {
		this.tablesList = tablesList;
	}
	/**
	 * Also the live list; an unset model returns the empty list created with the instance.
	 */
	public List<Integer> getDataFilesList() {
		return dataFilesList;
	}
	public void setDataFilesList(List<Integer> dataFilesList) {
		this.dataFilesList = dataFilesList;
	}
	public int getParamFileType() {
		return paramFileType;
	}
	public void setParamFileType(int paramFileType) {
		this.paramFileType = paramFileType;
	}
	public int getControlFilesType() {
		return controlFilesType;
	}
	public void setControlFilesType(int controlFilesType) {
		this.controlFilesType = controlFilesType;
	}
	public int getFileTypeArchiveLog() {
		return fileTypeArchiveLog;
	}
	public void setFileTypeArchiveLog(int fileTypeArchiveLog) {
		this.fileTypeArchiveLog = fileTypeArchiveLog;
	}
	
	
	public boolean isSelectAllFileType() {
		return selectAllFileType;
	}
	public void setSelectAllFileType(boolean selectAllFileType) {
		this.selectAllFileType = selectAllFileType;
	}
	public int getIsFileTypeDataFlag() {
		return isFileTypeDataFlag;
	}
	public void setIsFileTypeDataFlag(int isFileTypeDataFlag) {
		this.isFileTypeDataFlag = isFileTypeDataFlag;
	}
	public String getRestoreDest() {
		return restoreDest;
	}
	public void setRestoreDest(String restoreDest) {
		this.restoreDest = restoreDest;
	}
	public String getRestoreNodeName() {
		return restoreNodeName;
	}
	public void setRestoreNodeName(String restoreNodeName) {
		this.restoreNodeName = restoreNodeName;
	}
	public String getRestoreLocation() {
		return restoreLocation;
	}
	public void setRestoreLocation(String restoreLocation) {
		this.restoreLocation = restoreLocation;
	}
	public String getRestoreRecoveryType() {
		return restoreRecoveryType;
	}
	public void setRestoreRecoveryType(String restoreRecoveryType) {
		this.restoreRecoveryType = restoreRecoveryType;
	}
	public int getDbRecoveryUntilLogEnd() {
		return dbRecoveryUntilLogEnd;
	}
	public void setDbRecoveryUntilLogEnd(int dbRecoveryUntilLogEnd) {
		this.dbRecoveryUntilLogEnd = dbRecoveryUntilLogEnd;
	}
	public long getDbRecoveryScnNumber() {
		return dbRecoveryScnNumber;
	}
	public void setDbRecoveryScnNumber(long dbRecoveryScnNumber) {
		this.dbRecoveryScnNumber = dbRecoveryScnNumber;
	}
	public String getLogSeq() {
		return logSeq;
	}
	public void setLogSeq(String logSeq) {
		this.logSeq = logSeq;
	}
	public int getDbRecoveryThreadNo() {
		return dbRecoveryThreadNo;
	}
	public void setDbRecoveryThreadNo(int dbRecoveryThreadNo) {
		this.dbRecoveryThreadNo = dbRecoveryThreadNo;
	}
	public String getRecoveryUntilTimestamp() {
		return recoveryUntilTimestamp;
	}
	public void setRecoveryUntilTimestamp(String recoveryUntilTimestamp) {
		this.recoveryUntilTimestamp = recoveryUntilTimestamp;
	}
	
	
	public int getRestoreSetupTypeRAC() {
		return restoreSetupTypeRAC;
	}
	public void setRestoreSetupTypeRAC(int restoreSetupTypeRAC) {
		this.restoreSetupTypeRAC = restoreSetupTypeRAC;
	}
	public int getRestoreNewDest() {
		return restoreNewDest;
	}
	public void setRestoreNewDest(int restoreNewDest) {
		this.restoreNewDest = restoreNewDest;
	}
	public String getDbRestorePath() {
		return dbRestorePath;
	}
	public void setDbRestorePath(String dbRestorePath) {
		this.dbRestorePath = dbRestorePath;
	}
	public int getDbRecoveryAll() {
		return dbRecoveryAll;
	}
	public void setDbRecoveryAll(int dbRecoveryAll) {
		this.dbRecoveryAll = dbRecoveryAll;
	}
	public int getIsFullRestore() {
		return isFullRestore;
	}
	public void setIsFullRestore(int isFullRestore) {
		this.isFullRestore = isFullRestore;
	}
	public String getPointInTime() {
		return pointInTime;
	}
	public void setPointInTime(String pointInTime) {
		this.pointInTime = pointInTime;
	}
	public int getTypeTableSpace() {
		return typeTableSpace;
	}
	public void setTypeTableSpace(int typeTableSpace) {
		this.typeTableSpace = typeTableSpace;
	}
	public int getTypeTables() {
		return typeTables;
	}
	public void setTypeTables(int typeTables) {
		this.typeTables = typeTables;
	}
	public int getDatafiles() {
		return datafiles;
	}
	public void setDatafiles(int datafiles) {
		this.datafiles = datafiles;
	}
	/**
	 * Returns the Date reference as stored, so changing it through setTime alters this model too.
	 */
	public Date getRecoveryUntilDate() {
		return recoveryUntilDate;
	}
	public void setRecoveryUntilDate(Date recoveryUntilDate) {
		this.recoveryUntilDate = recoveryUntilDate;
	}

	public String getNodeNameRestoreTo() {
		return nodeNameRestoreTo;
	}
	public void setNodeNameRestoreTo(String nodeNameRestoreTo) {
		this.nodeNameRestoreTo = nodeNameRestoreTo;
	}
	
	
	public String getNodeAddrRestoreTo() {
		return nodeAddrRestoreTo;
	}
	public void setNodeAddrRestoreTo(String nodeAddrRestoreTo) {
		this.nodeAddrRestoreTo = nodeAddrRestoreTo;
	}
	public String getNodeUserRestoreTo() {
		return nodeUserRestoreTo;
	}
	public void setNodeUserRestoreTo(String nodeUserRestoreTo) {
		this.nodeUserRestoreTo = nodeUserRestoreTo;
	}
	public String getNodePassRestoreTo() {
		return nodePassRestoreTo;
	}
	public void setNodePassRestoreTo(String nodePassRestoreTo) {
		this.nodePassRestoreTo = nodePassRestoreTo;
	}
	public int getIsWindowsNode() {
		return isWindowsNode;
	}
	public void setIsWindowsNode(int isWindowsNode) {
		this.isWindowsNode = isWindowsNode;
	}
	public String getLinuxNonRootUserName() {
		return linuxNonRootUserName;
	}
	public void setLinuxNonRootUserName(String linuxNonRootUserName) {
		this.linuxNonRootUserName = linuxNonRootUserName;
	}
	public String getLinuxNonRootPassword() {
		return linuxNonRootPassword;
	}
	public void setLinuxNonRootPassword(String linuxNonRootPassword) {
		this.linuxNonRootPassword = linuxNonRootPassword;
	}
	public boolean isSelectAllDataFilesNos() {
		return selectAllDataFilesNos;
	}
	public void setSelectAllDataFilesNos(boolean selectAllDataFilesNos) {
		this.selectAllDataFilesNos = selectAllDataFilesNos;
	}
	public boolean isSelectAllTablespaceNames() {
		return selectAllTablespaceNames;
	}
	public void setSelectAllTablespaceNames(boolean selectAllTablespaceNames) {
		this.selectAllTablespaceNames = selectAllTablespaceNames;
	}
	/**
	 * Exposed under the bean name linux: the getter is isLinux and the setter setLinux, while the
	 * field keeps the is prefix.
	 */
	public boolean isLinux() {
		return isLinux;
	}
	public void setLinux(boolean isLinux) {
		this.isLinux = isLinux;
	}
	public int getIsTablesDataFlag() {
		return isTablesDataFlag;
	}
	public void setIsTablesDataFlag(int isTablesDataFlag) {
		this.isTablesDataFlag = isTablesDataFlag;
	}
	public boolean isSelectAllTablesName() {
		return selectAllTablesName;
	}
	public void setSelectAllTablesName(boolean selectAllTablesName) {
		this.selectAllTablesName = selectAllTablesName;
	}
	/**
	 * Same pattern as isLinux: the bean property is sourceChanged.
	 */
	public boolean isSourceChanged() {
		return isSourceChanged;
	}
	public void setSourceChanged(boolean isSourceChanged) {
		this.isSourceChanged = isSourceChanged;
	}
	public String getDbConnectionString() {
		return dbConnectionString;
	}
	public void setDbConnectionString(String dbConnectionString) {
		this.dbConnectionString = dbConnectionString;
	}
	public int getLinuxSshPort() {
		return linuxSshPort;
	}
	public void setLinuxSshPort(int linuxSshPort) {
		this.linuxSshPort = linuxSshPort;
	}
	public boolean isSSHKeyAuth() {
		return isSSHKeyAuth;
	}
	public void setSSHKeyAuth(boolean isSSHKeyAuth) {
		this.isSSHKeyAuth = isSSHKeyAuth;
	}
	public String getPwszOpenSSHPrivateKey() {
		return pwszOpenSSHPrivateKey;
	}
	public void setPwszOpenSSHPrivateKey(String pwszOpenSSHPrivateKey) {
		this.pwszOpenSSHPrivateKey = pwszOpenSSHPrivateKey;
	}
	public String getPwszOpenSSHPublicKey() {
		return pwszOpenSSHPublicKey;
	}
	public void setPwszOpenSSHPublicKey(String pwszOpenSSHPublicKey) {
		this.pwszOpenSSHPublicKey = pwszOpenSSHPublicKey;
	}
	/**
	 * Stored as an int flag rather than a boolean; any value is accepted.
	 */
	public int getIsPdbRestore() {
		return isPdbRestore;
	}
	public void setIsPdbRestore(int isPdbRestore) {
		this.isPdbRestore = isPdbRestore;
	}
	public long getPdbPortNum() {
		return pdbPortNum;
	}
	/**
	 * Any long is stored unchanged; no range is checked.
	 */
	public void setPdbPortNum(long pdbPortNum) {
		this.pdbPortNum = pdbPortNum;
	}
	public String getPdbName() {
		return pdbName;
	}
	public void setPdbName(String pdbName) {
		this.pdbName = pdbName;
	}
	
}
