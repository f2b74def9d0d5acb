/*
 * Wraps android.util.Log under a tag that is the full class name, sending debug, info, warn and
 * error to the matching level and fatal to the error level.
 */
package com.cymefen.app.common;

import android.util.Log;

/**
 * 
 * Logger writing to the Android log
 *
 */
public class Logger {
	
	private String tag;
	
	public Logger(Class<?> clazz) {
		this.tag = clazz.getName();
	}
	
	
	public void debug(Object m, Throwable t) {
		Log.d(tag, String.valueOf(m), t);
	}
	
	public void debug(Object m) {
		Log.d(tag, String.valueOf(m));
	}
	
	public void error(Object m, Throwable t) {
		Log.e(tag, String.valueOf(m), t);
	}
	
	public void error(Object m) {
		Log.e(tag, String.valueOf(m));
	}
	
	public void fatal(Object m, Throwable t) {
		Log.e(tag, String.valueOf(m), t);
	}
	
	public void fatal(Object m) {
		Log.e(tag, String.valueOf(m));
	}
	
	
	public void info(Object m, Throwable t) {
		Log.i(tag, String.valueOf(m), t);
	}
	
	public void info(Object m) {
		Log.i(tag, String.valueOf(m));
	}
	
	public void warn(Object m, Throwable t) {
		Log.w(tag, String.valueOf(m), t);
	}
	
	public void warn(Object m) {
		Log.w(tag, String.valueOf(m));
	}
	
	/**
	 * Always true, so callers' debug guards never skip building a message.
	 */
	public boolean isDebugEnabled() {
		return true;
	}
	
	/**
	 * Same as the constructor; Log4J.getLogger does likewise.
	 */
	public static Logger getLogger(Class<?> clazz) {
		return new Logger(clazz);
	}
	
}
