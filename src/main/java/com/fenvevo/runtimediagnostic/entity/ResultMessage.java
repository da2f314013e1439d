package com.fenvevo.runtimediagnostic.entity;

/**
 * Result of a diagnosis SET statement: on failure the message is the server's text. The dialogs
 * pass the object itself to JOptionPane, so toString returns the message.
 */
public class ResultMessage {
	private boolean success;
	private String message;

	/**
	 * On success the message is the event description; on failure it is the server's text or the
	 * localized failure note.
	 */
	public ResultMessage(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message;
	}
}
