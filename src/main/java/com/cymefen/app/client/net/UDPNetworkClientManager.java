package com.cymefen.app.client.net;

import com.cymefen.app.common.Log4J;
import com.cymefen.app.common.Logger;
import com.cymefen.app.common.net.Decoder;
import com.cymefen.app.common.net.Encoder;
import com.cymefen.app.common.net.InvalidVersionException;
import com.cymefen.app.common.net.message.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 
 * Manages all UDP network communication for the client
 *
 */
public final class UDPNetworkClientManager implements INetworkClientManagerInterface {
	/**
	 * Upper bound for one received datagram; DatagramSocket discards any bytes beyond the buffer
	 * length.
	 */
	private static final int MAX_PACKET_LEN = 64512;
	
	private static final Logger logger = Log4J.getLogger(UDPNetworkClientManager.class);

	/**
	 * Low 32 bits of the time of the last real send, 0 before the first. The int difference in
	 * write still gives elapsed milliseconds while the gap stays under about 24 days, because
	 * subtraction wraps the same way.
	 */
	private int lastTime = 0;
	/**
	 * the Socket
	 */
	private DatagramSocket socket;

	/**
	 * true as long the manager should run
	 */
	private volatile boolean keepRunning = true;

	/**
	 * Set by the reader thread when its loop ends; finish spins on it.
	 */
	private volatile boolean isfinished = false;

	/**
	 * message encoder
	 */
	private Encoder encoder;

	/**
	 * message decoder
	 */
	private Decoder decoder;

	/**
	 * a queue with all received Messages (by address)
	 */
	private Map<SocketAddress, BlockingQueue<Message>> processedMessages;

	/**
	 * a lock object per address
	 */
	private Map<SocketAddress, Object> locks;

	/**
	 * thread that reads from the socket
	 */
	private NetworkClientManagerRead readManager;

	/**
	 * writes to the socket
	 */
	private NetworkClientManagerWrite writeManager;
	
	
	/**
	 * should the broker throw an exception during getmessage
	 */
	private volatile boolean shouldThrowException;

	/**
	 * Exception to throw during getmessage
	 */
	private volatile InvalidVersionException storedException;
	

	/**
	 * creates a new UDPNetworkClientManager and starts the reader thread
	 * 
	 * @throws IOException
	 */
	public UDPNetworkClientManager() throws IOException {
		this.encoder = Encoder.get();
		this.decoder = Decoder.get();
		this.processedMessages = Collections.synchronizedMap(new HashMap<SocketAddress, BlockingQueue<Message>>());
		this.locks = Collections.synchronizedMap(new HashMap<SocketAddress, Object>());
		this.socket = new DatagramSocket();
		this.readManager = new NetworkClientManagerRead();
		// The reader starts before writeManager is assigned.
		this.readManager.start();
		this.writeManager = new NetworkClientManagerWrite();
	}


	/**
	 * finishes the instance (frees ports)
	 */
	@Override
	public void finish() {
		logger.debug("shutting down NetworkClientManager");
		// Cleared first so the reader loop and later writes see the shutdown.
		keepRunning = false;
		try {
			// Closing makes the blocked receive throw, so the reader loops back, sees keepRunning
			// false and exits.
			socket.close(); // force reader thread to stop
		} catch (Exception e) {
		}
		
		readManager.interrupt();

		// Busy-waits until the reader has left run.
		while (!isfinished) {
			Thread.yield();
		}
		logger.debug("NetworkClientManager is down");

	}

	/**
	 * retrieves a single Message to that address
	 * 
	 * @param address
	 * @param timeout
	 * @return pending message or null
	 * @throws InvalidVersionException 
	 */
	@Override
	public synchronized Message getMessage(SocketAddress address, int timeout) throws InvalidVersionException {
		// A version error seen by the reader is thrown once to the next caller, then cleared.
		if (shouldThrowException) {
			shouldThrowException = false;
			throw storedException;
		}
		try {
			Message result;
			BlockingQueue<Message> queue = processedMessages.get(address);
			if (queue != null) {
				result = queue.poll(timeout, TimeUnit.MILLISECONDS);
			} else {
				// No queue yet for this address. Waits up to timeout for the reader's notify, then
				// polls again, so the whole call can take up to twice timeout.
				Object lock = locks.get(address);
				if (lock == null) {
					// Nothing was written to this address, so no reply to it is queued.
					return null;
				}
				synchronized (lock) {
					lock.wait(timeout);
					queue = processedMessages.get(address);
					if (queue != null) {
						result = queue.poll(timeout, TimeUnit.MILLISECONDS);
					} else {
						result = null;
					}
				}
			}
			return result;
			
		} catch (InterruptedException e) {
			// An interrupted wait counts as no message.
			return null;
		}
	}

	/**
	 * retrieves all Message waiting at that address
	 * 
	 * @param address from getMessage
	 * @return pending messages
	 */
	@Override
	public synchronized Collection<Message> getMessages(SocketAddress address) {
		// Never waits; gives an empty collection when nothing is queued or the address is unknown.
		Collection<Message> col = new LinkedList<Message>();
		BlockingQueue<Message> queue = processedMessages.get(address);
		if (queue != null) {
			queue.drainTo(col);
		}
		return col;
	}

	/**
	 * add a message
	 * 
	 * @param msg
	 */
	@Override
	public void addMessage(Message msg) {
		logger.debug("addMessage" + msg);
		boolean success = writeManager.write(msg);
		logger.debug(success ? "Send Success" : "Send Failure");
	}

	/**
	 * 
	 * Thread read for the UDPSocket
	 * 
	 * keeps reading until told to stop
	 * 
	 * 
	 */
	class NetworkClientManagerRead extends Thread {
		private final Logger logger = Log4J.getLogger(NetworkClientManagerRead.class);

		public NetworkClientManagerRead() {
		}

		/**
		 * decodes received data and stores the messages
		 * 
		 * @param sendAddress
		 *            the sender address
		 * @param data
		 *            the received bytes
		 * @param count
		 *            number of valid bytes in data
		 * @throws IOException
		 */
		private synchronized void storeMessage(SocketAddress sendAddress, byte[] data, int count) throws IOException {
			try {
				logger.info("storeMessage:sendAddress=" + sendAddress + ",count=" + count);
				List<Message> msgList = decoder.decode(sendAddress, data, count);
				if (msgList != null) {
					for (Message msg : msgList) {
						if (logger.isDebugEnabled()) {
							logger.debug("build message(type=" + msg.getType() + ") from " + msg.getUserId() + " full [" + msg + "]");
						}
						msg.setTimestampRecvMessage(System.currentTimeMillis());
						BlockingQueue<Message> queue = processedMessages.get(sendAddress);
						if (queue == null) {
							queue = new LinkedBlockingQueue<Message>();
							processedMessages.put(sendAddress, queue);
						}
						// Messages are only queued when write has already made a lock for this
						// address. Without one the queue is still created but stays empty.
						Object lock = locks.get(sendAddress);
						if (lock != null) {
							synchronized (lock) {
								queue.add(msg);
								lock.notifyAll();
							}
						}
					}
				}
			} catch (InvalidVersionException e) {
				// Kept for getMessage to rethrow; earlier messages in this datagram stay queued. The
				// exception is stored before the flag that getMessage reads first.
				storedException = e;
				shouldThrowException = true;
				logger.error("Exception when processing pending packets", e);
			}
		}

		/**
		 * reads messages until told to stop
		 */
		@Override
		public void run() {
			logger.debug("run()");
			while (keepRunning) {
				try {
					// A fresh buffer for each datagram, since it goes to the decoder along with
					// the length.
					byte[] getBuf = new byte[MAX_PACKET_LEN];
					DatagramPacket getPacket = new DatagramPacket(getBuf, getBuf.length);
					socket.receive(getPacket);	//blocking
					storeMessage(getPacket.getSocketAddress(), getBuf, getPacket.getLength());
				} catch (Exception e) {
					// Any failure, including the close from finish, is logged and the loop keeps
					// going until keepRunning is false.
					logger.warn("Connection broken.", e);
				}			
			}
			isfinished = true;
			logger.warn("run() finished");

		}
	}
	
	
	
	/**
	 * 
	 * writer for the UDPSocket
	 * 
	 * 
	 */
	class NetworkClientManagerWrite {
		private final Logger logger = Log4J.getLogger(NetworkClientManagerWrite.class);

		public NetworkClientManagerWrite() {
		}

		public synchronized boolean write(Message msg) {
			boolean result = true;
			try {
				if (keepRunning) {
					
					
					int time = (int) System.currentTimeMillis();

					// keepalives are skipped if something was sent within the last 30 seconds
					if(msg.getType() == Message.MessageType.C2S_KEEPALIVE) {
						
						// Example: last send at 100000 and keepalive at 120000 gives 20000 <
						// 30000, so it is marked not sent and still reported as success.
						if(lastTime != 0 && (time-lastTime) < 30000) {
							msg.setSend(false);
							return true;
						}
						
					}
					
					System.out.println("client message:"+msg.toString());
					
					if (logger.isDebugEnabled()) {
					logger.debug("build message(type=" + msg.getType() + ") from " + msg.getUserId() + " full [" + msg + "]");
					}
					// The lock is made before the first send so the reader can queue replies from
					// this address.
					Object lock = locks.get(msg.getSendAddress());
					if (lock == null) {
						lock = new Object();
						locks.put(msg.getSendAddress(), lock);
					}

					byte[] buf = encoder.encode(msg);
					// Updated before the send, so a failed send still postpones keepalives.
					lastTime = time;
					DatagramPacket sendPacket = new DatagramPacket(buf, buf.length, msg.getSendAddress());
					socket.send(sendPacket);
				} else {
					logger.warn("Write requested not to keeprunning");
					result = false;
				}
			} catch (IOException e) {
				logger.error("error while sending a packet (msg=(" + msg + "))", e);
				result = false;
			}
			return result;

		}
	}
	
}
