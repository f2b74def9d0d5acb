/*
 * Declares two int constants naming path kinds, a line path and a custom path.
 */
package com.cymefen.app.game.system;

public class JmPath {
	public static final int LINE_PATH		= 0x00000001;
	public static final int CUSTOM_PATH 	= 0x00000000;
}
