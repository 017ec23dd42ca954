/*
 * Describes one Oracle node: host login, Windows flag, and database name, credentials, type and
 * connection string. It also holds the Linux non-root login and SSH port, SSH key authentication
 * and encryption. Most values live in plain Java fields, but the three application values
 * (password, tenant name, application id) go through the keyed get/set store. User name, password
 * and node name override the parent's accessors with local fields, so values reached through these
 * methods are separate from whatever the parent keeps.
 */
package com.ca.arcflash.ui.client.oracle;

import com.ca.arcflash.ui.client.extend.model.ExtendNodeModel;

public class OracleNodeModel extends ExtendNodeModel{
	private static final long serialVersionUID = -19895666705564989L;

	/**
	 * Kept as an int rather than a boolean; 0 until set.
	 */
	private int isWindowsNode;

	private String dbName;
	private String dbUserName;
	private String dbPassword;

	private String linuxNonRootUserName;
	private String linuxNonRootPassword;
	
	/**
	 * 0 until set; the setter takes any int without a range check.
	 */
	private int	linuxSshPort;
	
	private String dbType;

	public boolean isEnableEncryption() {
		return enableEncryption;
	}
	public void setEnableEncryption(boolean isEnableEncryption) {
		this.enableEncryption = isEnableEncryption;
	}

	private boolean enableEncryption;

	public String getDbType() {
		return dbType;
	}
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	/**
	 * Shadows the parent's user name: reads and writes touch only this field.
	 */
	private String userName;   
	@Override
	public String getUserName() {return userName;}
	@Override
	public void setUserName(String userName) {this.userName = userName;}

	private String password;	
	@Override
	public String getPassword() {return password;}
	@Override
	public void setPassword(String password) {this.password = password;}

	private String nodeName;
	@Override
	public String getNodeName() {return nodeName;	}
	@Override
	public void setNodeName(String nodeName) {	this.nodeName = nodeName;}
	
	/**
	 * A plain field like the other database values, unlike the keyed entries just below.
	 */
	private String dbConnectionString;

	/**
	 * These three go to the keyed property store, so they return null until set and, unlike the
	 * fields above, are reachable by key.
	 */
	public String getApplicationPassword() {return get("applicationPassword");}
	public void setApplicationPassword(String password) {set("applicationPassword", password);}

	public String getTenantName() {return get("tenantName");}
	public void setTenantName(String tenantName) {set("tenantName", tenantName);}

	public String getApplicationId() {return get("applicationId");}
	public void setApplicationId(String applicationId) {set("applicationId", applicationId);}
	
	public int getIsWindowsNode() {
		return isWindowsNode;
	}
	public void setIsWindowsNode(int isWindowsNode) {
		this.isWindowsNode = isWindowsNode;
	}
	public String getDbName() {
		return dbName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public String getDbUserName() {
		return dbUserName;
	}
	public void setDbUserName(String dbUserName) {
		this.dbUserName = dbUserName;
	}
	public String getDbPassword() {
		return dbPassword;
	}
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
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
	
	/**
	 * SSH key settings; setSSHKeyAuth only flips the flag and leaves both key strings as they are,
	 * so callers set them separately.
	 */
	private boolean isSSHKeyAuth;	
	private String pwszOpenSSHPrivateKey;	
	private String pwszOpenSSHPublicKey;
	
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
}
