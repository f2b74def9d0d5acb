/*
 * Checked exception with no message or fields; a caller learns of the ban from its type alone.
 */
package com.cymefen.app.client;

/**
 * A server refuses messages from this client's address.
 */
public class BannedAddressException extends Exception {
	private static final long serialVersionUID = 1L;
}
