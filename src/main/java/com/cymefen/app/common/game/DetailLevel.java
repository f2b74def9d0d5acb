/*
 * Three levels; their declaration order fixes each ordinal().
 */
package com.cymefen.app.common.game;

public enum DetailLevel {
	
	NORMAL,
	
	PRIVATE,
	
	FULL
}
