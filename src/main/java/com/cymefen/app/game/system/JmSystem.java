/*
 * Holds global game state in static fields: one handler built by setupHandler, the maximum screen
 * size with scale factors derived from it, and a move offset. getJmGameHandler returns null until
 * setupHandler has run. setMaxScreen recomputes all three scale fields, which JmGraphicsUtils
 * reads through JmSystem.scale when loading, clipping and splitting images.
 */
package com.cymefen.app.game.system;

import com.cymefen.app.game.Jm2DView;
import com.cymefen.app.game.JmActivity;
import com.cymefen.app.game.JmHandler;

public class JmSystem {
	public static final int NO_TITLE				= 0x00000001;	
	
	public static final int ORIENTATION_LANDSCAPE	= 0x00000000;	
	public static final int ORIENTATION_PORTRAIT	= 0x00000001;	
	
	public static final int FULL_SCREEN 			= 0x00000400;

	private static JmHandler handler = null;

	public static int MAX_SCREEN_WIDTH  = 480;
	public static int MAX_SCREEN_HEIGHT = 320;
	
	public static float scale 		= 1.0f;
	public static float scaleX		= 1.0f;
	public static float scaleY 		= 1.0f;
	
	public static int MOVE_OFFSET 	= 5;
	
	public static void setupHandler(JmActivity act,Jm2DView view) {
		handler = new JmHandler(act,view);
	}
	
	public static JmHandler getJmGameHandler() {
		return handler;
	}
	
	public static void setMaxScreen(int width,int height){
		MAX_SCREEN_WIDTH = width;
		MAX_SCREEN_HEIGHT = height;
		
		// Factors are relative to a 480x320 base; for 960x480, scaleX is 2.0 and scaleY 1.5, so
		// the uniform scale becomes 1.5 and scaled content stays within both dimensions.
		scaleX = (float)MAX_SCREEN_WIDTH / 480.0f;
		scaleY = (float)MAX_SCREEN_HEIGHT / 320.0f;
		
		scale = scaleX < scaleY ? scaleX : scaleY;// the smaller of the two factors
	}
	public static void setMoveOffset(int offset){
		MOVE_OFFSET = offset;
	}
}
