/*
 * Subclass of IOException, so callers of decode catch it along with other read failures; the
 * message names the version that came in.
 */
package com.cymefen.app.common.net;

import java.io.IOException;

/**
 * A message came with a protocol version this side does not speak.
 */
public class InvalidVersionException extends IOException {
	private static final long serialVersionUID = 1L;

	public InvalidVersionException(int version) {
		super("Unsupported protocol version " + version);
	}
}
