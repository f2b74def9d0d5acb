/*
 * Each constant pairs with a readable text that getText returns for logs and printed output.
 */
package com.cymefen.app.common.result;

/**
 * Result of a request. It goes on the wire and into handler messages as its ordinal, so new
 * constants go at the end.
 */
public enum Result {
	/**
	 * OK is ordinal 0; receivers compare a report's arg2 with ordinal(), as the report helper in
	 * ClientJobsTest does.
	 */
	OK("ok"),
	FAILED_EXCEPTION("failed: exception"),
	FAILED_NETWORK_ERROR("failed: network error"),
	FAILED_PROTOCOL_ERROR("failed: protocol error"),
	FAILED_SERIAL_PROCCESSED("failed: serial already processed"),
	FAILED_SOMEONE_TIMEOUT("failed: someone timed out"),
	FAILED_UPDATE("failed: update"),
	FAILED_USER_LOGOUT("failed: user logged out"),
	FAILED_WASTE_ACTION("failed: waste action");

	private final String text;

	private Result(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
