/*
 * Checked exception with no message, separate from java.util.concurrent.TimeoutException; its type
 * alone reports the missed reply.
 */
package com.cymefen.app.client;

/**
 * No reply came from a server within the time waited.
 */
public class TimeoutException extends Exception {
	private static final long serialVersionUID = 1L;
}
