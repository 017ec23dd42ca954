package com.ca.arcflash.ui.client.exception;

/**
 * An error that the agent reports for a request against its rules, with the agent's error code.
 */
public class BusinessLogicException extends ClientException {
	private static final long serialVersionUID = 3361926734591870412L;

	private String errorCode;

	public BusinessLogicException() {
	}

	public BusinessLogicException(String errorCode, String displayMessage) {
		super(displayMessage);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
