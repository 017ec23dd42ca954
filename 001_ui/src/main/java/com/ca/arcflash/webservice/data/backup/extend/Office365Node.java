package com.ca.arcflash.webservice.data.backup.extend;

import java.io.Serializable;

/**
 * How the agent signs in to an Exchange Online organization to read it: a user and password, or,
 * when registeredTenentsNodeForEdge is given, the application registered with a certificate.
 */
public class Office365Node implements Serializable {
	private static final long serialVersionUID = -6024375323871377263L;

	private String userName;
	private String password;
	private RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public RegisteredTenentsNodeForEdge getRegisteredTenentsNodeForEdge() {
		return registeredTenentsNodeForEdge;
	}

	public void setRegisteredTenentsNodeForEdge(RegisteredTenentsNodeForEdge registeredTenentsNodeForEdge) {
		this.registeredTenentsNodeForEdge = registeredTenentsNodeForEdge;
	}
}
