package com.cymefen.app.client.net;

import com.cymefen.app.common.net.InvalidVersionException;
import com.cymefen.app.common.net.message.Message;

import java.net.SocketAddress;
import java.util.Collection;

/**
 * 
 * internal interface for the NetworkClientManager
 * 
 * {@link UDPNetworkClientManager} implements the {@link INetworkClientManagerInterface}
 *
 */
public interface INetworkClientManagerInterface  {

	/**
	 * retrieves a single Message to that address
	 * 
	 * @param address
	 * @param timeout
	 * @return pending message or null
	 * @throws InvalidVersionException 
	 */
	public Message getMessage(SocketAddress address, int timeout) throws InvalidVersionException;

	/**
	 * retrieves all Message waiting at that address
	 * 
	 * @param address from getMessage
	 * @return pending messages
	 */
	public Collection<Message> getMessages(SocketAddress address);

	/**
	 * add a message
	 * 
	 * @param msg
	 */
	public void addMessage(Message msg);

	/**
	 * finishes the instance (frees socket)
	 */
	public void finish();

}
