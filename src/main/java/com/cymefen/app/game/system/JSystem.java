/*
 * Declares int flag constants for no title, landscape or portrait orientation, and full screen;
 * nothing here reads them.
 */
package com.cymefen.app.game.system;

public class JSystem {
	public static final int NO_TITLE				= 0x00000001;	
	
	public static final int ORIENTATION_LANDSCAPE	= 0x00000000;	
	public static final int ORIENTATION_PORTRAIT	= 0x00000001;	
	
	public static final int FULL_SCREEN 			= 0x00000400;
}
