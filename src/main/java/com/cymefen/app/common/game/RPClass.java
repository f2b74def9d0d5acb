/*
 * A private constructor and one static instance make getBaseRPObjectDefault always return the same
 * object.
 */
package com.cymefen.app.common.game;

/**
 * The class definition an Attributes map is built on. Only the shared default base class exists.
 */
public class RPClass {
	private static final RPClass baseRPObjectDefault = new RPClass();

	private RPClass() {
	}

	public static RPClass getBaseRPObjectDefault() {
		return baseRPObjectDefault;
	}
}
