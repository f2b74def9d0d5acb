/*
 * Wraps one RPAction for server-to-client delivery; its encoding is the base header followed by
 * whatever RPAction.writeObject emits.
 */
package com.cymefen.app.common.net.message;

import com.cymefen.app.common.game.RPAction;
import com.cymefen.app.common.net.InputSerializer;
import com.cymefen.app.common.net.OutputSerializer;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketAddress;

public class MessageS2CAction extends Message implements Serializable
{
	private static final long serialVersionUID = 1L;
	private RPAction action;

	/**
	 * Leaves action null until readObject fills it, so toString and writeObject need an instance
	 * that has been decoded or built with an action.
	 */
	public MessageS2CAction()
	{
		super(MessageType.S2C_ACTION, null);
	}

	public MessageS2CAction(SocketAddress sendAddress, RPAction action)
	{
		super(MessageType.S2C_ACTION, sendAddress);
		this.action = action;
	}

	public RPAction getRPAction()
	{
		return action;
	}

	public String toString()
	{
		return super.toString() + " special: (action=" + action.toString() + ")";
	}

	public void writeObject(OutputSerializer out) throws IOException
	{
		super.writeObject(out);
		action.writeObject(out);
	}

	public void readObject(InputSerializer in) throws IOException
	{
		super.readObject(in);
		// A fresh RPAction is handed to in.readObject to be filled, and the returned object is
		// cast back to RPAction.
		action = (RPAction) in.readObject(new RPAction());
		if (type != Message.MessageType.S2C_ACTION)
			throw new IOException();
	}
}
