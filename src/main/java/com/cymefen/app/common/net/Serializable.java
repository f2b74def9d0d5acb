/*
 * readObject must consume the values in exactly the order writeObject produced them, because the
 * stream carries no field tags.
 */
package com.cymefen.app.common.net;

import java.io.IOException;

/**
 * An object that writes itself to and reads itself from the wire, in the same order.
 */
public interface Serializable {

	public void writeObject(OutputSerializer out) throws IOException;

	public void readObject(InputSerializer in) throws IOException;
}
