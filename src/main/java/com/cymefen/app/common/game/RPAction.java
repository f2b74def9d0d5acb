package com.cymefen.app.common.game;

/**
 * An action built on the default base RPObject class.
 */
public class RPAction extends Attributes {
	public RPAction() {
		// Every action starts from the shared default base RPObject class definition.
		super(RPClass.getBaseRPObjectDefault());
	}
}
