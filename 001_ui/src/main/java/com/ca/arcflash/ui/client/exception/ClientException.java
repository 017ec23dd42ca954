package com.ca.arcflash.ui.client.exception;

/**
 * An error of the agent that the console shows to the user as its display message.
 */
public class ClientException extends Exception {
	private static final long serialVersionUID = -5069573932916460358L;

	private String displayMessage;

	public ClientException() {
	}

	public ClientException(String displayMessage) {
		super(displayMessage);
		this.displayMessage = displayMessage;
	}

	public String getDisplayMessage() {
		return displayMessage;
	}
}
