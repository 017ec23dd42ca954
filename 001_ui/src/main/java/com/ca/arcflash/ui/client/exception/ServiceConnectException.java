package com.ca.arcflash.ui.client.exception;

/**
 * An error of a service that the agent could not reach or connect to, such as Microsoft 365.
 */
public class ServiceConnectException extends ClientException {
	private static final long serialVersionUID = 8135626429766617853L;

	public ServiceConnectException() {
	}

	public ServiceConnectException(String displayMessage) {
		super(displayMessage);
	}
}
