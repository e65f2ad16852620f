/*
 * Runs a message link over one WireStream: a reader thread turns incoming frames into replies for
 * waiting requests or calls to registered handlers, and a watchdog thread sends keep-alive pings
 * and shuts the link down when they go unanswered. Requests are matched to replies by the header
 * total, which sendAndWait sets to an even number and stores in a PendingRequest before writing.
 * Writers and receiveBody share the manager's lock, pendingRequests is shared by all three paths,
 * and flush clears running, which ends both loops.
 */
package messaging.api.abstractapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import wire.api.EmptyReply;
import ds.api.exception.ApiException;

public final class MessageManager implements MessageHandler, Runnable
{
	/**
	 * Read only by the reader thread; writes happen in sendMessage and sendAndWait while holding
	 * this manager's lock.
	 */
	private WireStream protocolStream;
	/**
	 * Checked in the order added; the first handler whose getMessageTypes contains the incoming
	 * sequence gets the message.
	 */
	private List requestHandlers;
	private List listeners;
	/**
	 * Incremented before each use, so the first request gets a total of 2 << 1 = 4.
	 */
	private int requestCounter = 1;
	/**
	 * Set to false only by flush; both background loops and any waiting sendAndWait stop on it.
	 */
	boolean running;
	/**
	 * Entries the reader matches by startTime; on success they are removed by their callers, by
	 * the watchdog for its own pings, or by the reader when a body fails for lack of memory.
	 */
	final List pendingRequests;
	/**
	 * Refreshed on each frame start and during long body reads; the watchdog measures idleness
	 * from it.
	 */
	Date lastActivity;
	/**
	 * Seconds without inbound frames before pinging begins; RETRY_INTERVAL is seconds between
	 * pings, MIN_RETRIES the pings sent before giving up.
	 */
	public static int IDLE_TIMEOUT = 30;
	public static int RETRY_INTERVAL = 30;
	public static int MIN_RETRIES = 3;
	/**
	 * Totals of async requests dropped mid-stream, so their later chunks can be skipped by length.
	 */
	private List completedIds;
	/**
	 * Names the thread pair; the watchdog uses count minus one to share the reader's index.
	 */
	private static int threadCount = 0;
	private Map properties;
	public MessageManager(WireStream streamManager)
	{
		this.properties = Collections.synchronizedMap(new HashMap(0));
		this.completedIds = new ArrayList(0);
		running = true;
		pendingRequests = new ArrayList(0) ;
		requestHandlers = new ArrayList(0);
		listeners = new ArrayList(0);
		lastActivity = new Date();
		this.protocolStream = streamManager;
		Thread thread = new Thread(this, "Api Manager Thread (" + MessageManager.threadCount + ")");
		MessageManager.threadCount++;
		thread.setDaemon(true);	
		thread.start();
		
		// Watchdog loop, polled about once a second; it owns its own list of ping requests.
		thread = new Thread(
			new Runnable()
			{
				public final void run()					
				{
					MessageManager manager = MessageManager.this;
					EmptyReply message = new EmptyReply();
					int retries = 0;
					Date lastRetry = new Date();
					List pendings = new ArrayList(0);
					while (manager.running)
					{
						try
						{
							Thread.sleep(1000);
						}
						catch (Exception exception)
						{
						}
						// Clean completed pending requests
						int i = 0;						
						// Removal leaves i in place through the i-- and i++ pair, so the element
						// shifted into slot i is still checked.
						while (i < pendings.size())
						{
							PendingRequest pr = (PendingRequest)pendings.get(i);
							if (pr.completed)
							{
								manager.pendingRequests.remove(pr);
								pendings.remove(pr);
								i--;
							}
							i++;
						}						
						Date now = new Date();
						// With the defaults, after the last frame at 0 s and a watchdog start at 0
						// s, pings go out near 31, 62 and 93 s, and shutdown follows near 124 s;
						// any frame in between resets retries to zero.
						if ((now.getTime() - manager.lastActivity.getTime()) < (manager.IDLE_TIMEOUT * 1000))
							retries = 0;						
						else if (retries < MessageManager.MIN_RETRIES && (now.getTime() - lastRetry.getTime()) > MessageManager.RETRY_INTERVAL * 1000)
						{
							try
							{
								// Passing false makes sendAndWait return as soon as the ping is
								// written, so this thread never blocks on the reply.
								pendings.add(manager.sendAndWait(message, message.SEQUENCE_FIELD , false));
							}
							catch (Exception exception1)
							{
								ds.errmsg.ExceptionHandler.printException(exception1);
							}
							lastRetry = now;
							retries++;
                            
						}
						else if (retries >= MessageManager.MIN_RETRIES && (now.getTime() - lastRetry.getTime()) > MessageManager.RETRY_INTERVAL * 1000)						
						{
							// Stopping the link also wakes every waiting request, and listeners
							// are told the manager failed.
							manager.flush();
							manager.failPendingRequests();
							manager.notifyListeners(0);
						}
					}
				}
			}, "Daemon (" + (MessageManager.threadCount - 1) + ")");		
		
		thread.setDaemon(true);
		thread.start(); 
		
	}
	public final void flush()
	{
		running = false;
		protocolStream.close();
	}
	public final void run()
	{		
		MessageHeader responseMessageHeader;
		MessageFooter serverMessage; 
		byte flag;
		byte[] bytes = new byte[4];		
		try
		{
			while (running)
			{
				// Blocks for one byte; the running check after it exits at once if flush ran while
				// blocked.
				flag = protocolStream.readByte();
				if (!running) 
					break;					
				if (flag == (byte)255)
				{		
					lastActivity = new Date();
					// The marker is pushed back because MessageHeader.readBody expects to read it
					// itself.
					protocolStream.unreadByte(flag);
					responseMessageHeader = new MessageHeader();
					responseMessageHeader.readBody(protocolStream);
					// peek at the next four bytes; an even last byte marks a message for a registered handler
					for (int i = 0;i < 4; i++)
						bytes[i] = protocolStream.readByte();
					for (int j = 3;j >= 0; j--)
						protocolStream.unreadByte(bytes[j]);					
					// Even: an unsolicited message for handlers; odd: a reply to a pending
					// request.
					if ((bytes[3] & 1) == 0)
					{
						serverMessage = new MessageFooter();
						serverMessage.readBody(protocolStream);
						boolean handled = false;
						ListIterator iterator = requestHandlers.listIterator();
						while (iterator.hasNext())
						{
							MessageHandler2 handler2 = (MessageHandler2)iterator.next();
							int[] arr = handler2.getMessageTypes();
							boolean matched = false;
							for (int o = 0; o < arr.length; o++)
							{
								if (arr[o] == serverMessage.sequence)
								{
									matched = true;
									break;
								}								
							}
							if (matched)
							{
								handler2.handle(responseMessageHeader, serverMessage, protocolStream);
								handled = true;
								break;
							}
						}
						// With no matching handler, the body is skipped by footer.length so the
						// stream stays aligned on the next frame.
						if (!handled)
						{
							for (int i = 0; i < serverMessage.length; i++)
								protocolStream.readByte();															
						}
					}
					else
					{
								PendingRequest pendingRequest = null;
								PacketHeader responsePopup = new PacketHeader();
								responsePopup.readFrom(protocolStream);
								boolean proceed = true;
								int counter = 0;
								// A reply is looked up up to five times, yielding between tries,
								// before its body is discarded.
								while (proceed)
								{
									proceed = false;
									boolean complete = false;
									int i = 0;
									for (i = 0; i < pendingRequests.size(); i++)
									{
										pendingRequest = (PendingRequest)pendingRequests.get(i);
										if (pendingRequest.startTime == responseMessageHeader.total)
										{
											break;
										}
									}
									if (i < pendingRequests.size())
									{
										synchronized (pendingRequest)
										{
											complete = true;
											pendingRequest.dispatcher.responseHeader = responseMessageHeader;
											pendingRequest.dispatcher.responseFooter = responsePopup;
											boolean fail = false;
											// An empty name means success and the body is read; a
											// non-empty name is handed to the error reporter
											// instead.
											if (responsePopup.name.length() == 0)
											{
												try
												{
													// The flag is true only for the first chunk, so the
													// first chunk builds a new response list and later
													// chunks append.
													receiveBody(pendingRequest.dispatcher, pendingRequest.settings, !pendingRequest.completed);												
												}
												catch (OutOfMemoryError o)
												{
													fail = true;
												}
												pendingRequest.completed = true;
											}
											else
											{
												ds.errmsg.ExceptionHandler.reportApiError(responseMessageHeader, responsePopup, pendingRequest.settings, pendingRequest.dispatcher);
											}
											if (fail)
											{
												String errorMsg = "No enough memory to receive message (ID: " + pendingRequest.dispatcher.getMessageId() + "). The message list will be cleared.";
												pendingRequest.dispatcher.responseFooter.name = errorMsg;
												// An async request that still has chunks coming is
												// dropped: its total goes into completedIds, the
												// counter is forced to 0 so the waiter sees a final
												// reply, and the request leaves the list.
												if (responseMessageHeader.counter != 0 && pendingRequest.async)
												{
													this.completedIds.add(new Long(responseMessageHeader.total));
													pendingRequest.dispatcher.responseHeader.setCounter(0);
													this.pendingRequests.remove(pendingRequest);
												}
											}
											// A counter of 0 marks the last chunk; requests made
											// with async false are signalled on every chunk.
											if (responseMessageHeader.counter == 0 || !pendingRequest.async)
											{
												pendingRequest.done = true;
												pendingRequest.signal();
											}
										}
									}
									if (!complete)
									{
										complete = false;
										for (i = 0; i < this.completedIds.size(); i++)
										{
											Long l = (Long)completedIds.get(i);
											if (l == responseMessageHeader.total)
											{
												complete = true;
												// The id is kept until its last chunk, counter 0,
												// has been skipped.
												if (responseMessageHeader.counter == 0)
													this.completedIds.remove(i);
												break;
											}
										}
										if (complete)
										{
											for (int m = 0; m < responsePopup.checksum; m++)
												protocolStream.readByte();
											complete = true;
										}
									}
									// For example, the fifth miss gives counter 5, which exceeds
									// 4, so checksum bytes are read and discarded.
									if (!complete)
									{
										counter++;                                       
										java.lang.Thread.yield();
										if (counter <= 4)
										{
											proceed = true;
											continue;
										}
										for (int l = 0; l < responsePopup.checksum; l++)
											protocolStream.readByte();										                                               
									}
								}
							}
						}
					}
				}
		catch (Exception exception)
		{
			// Any read or handler failure ends the link the same way the watchdog does.
			this.flush();
			this.failPendingRequests();
			this.notifyListeners(0);
		}

		// Runs on every exit, so a sendAndWait caller blocked in waitForSignal wakes, sees running
		// false and throws ApiException.
		this.failPendingRequests();
	}
	/**
	 * Only signals; entries stay in the list and their waiters decide what to do from running.
	 */
	void failPendingRequests()
	{
		for (int i = 0; i < this.pendingRequests.size(); i++)
		{
			PendingRequest pendingRequest = (PendingRequest)pendingRequests.get(i);
			pendingRequest.signal();
		}
	}
	/**
	 * Reads at most responseFooter.checksum bytes through a bounded channel so a bad count cannot
	 * run into the next frame.
	 */
	private synchronized void receiveBody(AbstractMessage message, Settings settings, boolean dispopper) throws IOException		
	{
		int size = 0;
		BoundedChannel boundedChannel = new BoundedChannel(this.protocolStream, (int)message.responseFooter.checksum);
		// The message's own body comes only with the first chunk.
		if (settings.compressed && dispopper)
			size += message.readBody(boundedChannel);		
		if (settings.checksummed)
		{
			int count = messaging.api.abstractapi.Codec.readInt(boundedChannel);			
			if (message.getMessageId() == 5470)
			{
				System.out.println("Received message. " + message.getMessageId() + "," + count);			
				if (count == 1016)
					count = 46;
			}
			size += messaging.api.abstractapi.Codec.sizeOfUInt();
			// Preallocation is capped by the byte length as well as the count, so a count of
			// 1000000 with 200 bytes gives capacity 200.
			int capacity = (int)Math.min((long)Math.max(count, 0), Math.max(message.responseFooter.checksum, 0L));
			if (dispopper)
			{
				message.responses = new ArrayList(capacity);
			}
			else
			{
				message.responses.ensureCapacity(capacity + message.responses.size());
			}			
			try
			{
				for (int i = 0; i < count; i++)
				{
					BinaryRecord record = message.newBody();
					size += record.readBody(boundedChannel);
					message.responses.add(record);
					// Refreshed at records 0, 100, 200 and so on, so a long receive is not taken
					// as idleness by the watchdog.
					if ((i % 100) == 0)
					{
						lastActivity = new Date();
					}
				}
			}
			catch (OutOfMemoryError o)
			{
				// Frees what was read and skips the rest of the chunk before the error goes back
				// to run, which then marks the request failed.
				message.responses.clear();
				boundedChannel.drain();
				throw o;
			}
		}
		// Leftover bytes are drained only on the last chunk.
		if (size < message.responseFooter.checksum)
		{
			if (message.responseHeader.counter == 0)
				boundedChannel.drain();
			
		}
	}
	public final void addRequestHandler(MessageHandler2 handler)
	{
		requestHandlers.add(handler);
	}
	public final void addListener(EventListener2 listener)
	{
		listeners.add(listener);
	}
	/**
	 * The error code is not passed on; each listener gets only this manager.
	 */
	void notifyListeners(int errorCode)
	{
		ListIterator iterator = listeners.listIterator();
		while (iterator.hasNext())
		{
			// A throwing listener is ignored so the rest are still notified.
			try
			{
				EventListener2 listener = (EventListener2)iterator.next();
				listener.onEvent(this);
			}
			catch (Exception exception)
			{
			}
		}
	}
	/**
	 * Writes a reply-style frame with a PacketHeader and caller-chosen total t; no pending entry
	 * is created.
	 */
	public final synchronized void sendMessage(AbstractMessage message, Settings settings, long t) throws IOException
	{
		MessageHeader header = new MessageHeader();
		PacketHeader footer = message.responseFooter;
		// The timestamp field carries the message id plus one.
		footer.timestamp = message.getMessageId() + 1;
		header.setCounter(0);
		header.setType(message.getMessageVersion());
		header.setTotal(t);
		long size = 0;
		if (settings.compressed)
			size += message.bodySize();
		if (settings.checksummed)
		{
			messaging.api.abstractapi.Codec.sizeOfInt();
			size += 4;
			Iterator iterator = message.responses.iterator();
			while (iterator.hasNext())
			{
				BinaryRecord record = (BinaryRecord)iterator.next();
				size += record.bodySize();
			}
		}
		// Checksum is the payload length alone; the header's extra adds the fixed fields and the
		// optional name.
		footer.checksum = size;
		long extra = 16;
		if (footer.hasName)		
			extra += messaging.api.abstractapi.Codec.utf16StringSize(footer.name, 1023);
		
		size += extra;
		header.setExtra(size);		
		header.writeBody(this.protocolStream);
		PacketHeader dhead = footer;
		messaging.api.abstractapi.Codec.writeUInt32(protocolStream, dhead.timestamp);
        messaging.api.abstractapi.Codec.writeUInt32(protocolStream, dhead.flags);
        messaging.api.abstractapi.Codec.writeUInt32(protocolStream, dhead.version);
		if (dhead.hasName)
		{			
			messaging.api.abstractapi.Codec.writeUtf16StringBounded(protocolStream, dhead.name, 1023);    
		}
        messaging.api.abstractapi.Codec.writeUInt32(protocolStream, dhead.checksum);        
		if (settings.compressed)		
			message.writeBody(protocolStream);		
		if (settings.checksummed)
		{
			long count = message.responses.size();
            messaging.api.abstractapi.Codec.writeUInt32(protocolStream, count);         
			Iterator iterator = message.responses.iterator();
			while (iterator.hasNext())
			{
				BinaryRecord record = (BinaryRecord)iterator.next();
				record.writeBody(protocolStream);
			}
		}
		protocolStream.flush();
	}
	/**
	 * Waits for the final reply, then removes the entry, since the reader leaves successful
	 * entries in the list.
	 */
	public final void sendAndRemove(AbstractMessage message, Settings settings) throws ApiException, IOException
	{
		PendingRequest pending = sendAndWait(message, settings, true);		
		synchronized (pendingRequests)
		{
               this.pendingRequests.remove(pending);
		}
	}
	/**
	 * Registers, writes and, when async is true, blocks until the last chunk arrives or the link
	 * stops; with false it returns the entry for the caller to track and remove.
	 */
	public final PendingRequest sendAndWait(AbstractMessage message, Settings settings, boolean async) throws ApiException, IOException
	{
		PendingRequest p = new PendingRequest(message, settings, async);		
		synchronized (this)
		{			
			MessageHeader header = new MessageHeader();
			MessageFooter footer = new MessageFooter();
			footer.flags = settings.maxSize;
			footer.sequence = message.getMessageId();
			footer.reserved = 0;
			header.setCounter(0);
			header.setType(message.getMessageVersion());
			this.requestCounter++;
			// The shift keeps every request total even.
			header.setTotal(this.requestCounter << 1);
			long size = 0;
			if (settings.encrypted)
			{
				size += message.bodySize();			
			}
			if (settings.binary)
			{
				messaging.api.abstractapi.Codec.sizeOfInt();
				size += 4;
				Iterator iterator = message.requests.iterator();
				while (iterator.hasNext())
				{
					BinaryRecord record = (BinaryRecord)iterator.next();
					size += record.bodySize();
				}
			}
			footer.length = size;
			header.setExtra(size + 16);			
			p.startTime = header.total;
			// Registered before any byte is written, so the reader can match even an immediate
			// reply.
			synchronized (pendingRequests)
			{
				pendingRequests.add(p);
			}
			
			header.writeBody(protocolStream);
			footer.writeBody(protocolStream);
			if (settings.encrypted)				
				message.writeBody(protocolStream);
		
			if (settings.binary)
			{
				long count = message.requests.size();
                messaging.api.abstractapi.Codec.writeUInt32(protocolStream, count);
				Iterator e = message.requests.iterator();
				while (e.hasNext())
				{
					BinaryRecord obj = (BinaryRecord)e.next();
					obj.writeBody(protocolStream);
				}
			}			
			message.requestHeader = header;
			message.requestFooter = footer;	
			protocolStream.flush();
		}

		if (!async)
			return p;		

		try
		{
			while (true)
			{
				// Exits only on a final (counter 0) reply marked done, or when running goes false.
				if ((message.responseHeader != null && p.done) && (message.responseHeader.counter == 0))
					break;
				if (!this.running)
					break;
				p.waitForSignal();
			}
		}
		catch (Exception exception)
		{
			ds.errmsg.ExceptionHandler.printException(exception);
		}
		// A stopped link is reported as ApiException even if a reply had arrived.
		if (this.running)
			return p;		
		throw new ApiException();
	}
	public final boolean isRunning()
	{	
		return running;
	}	
	/**
	 * Needed for entries from sendAndWait with async false, which are not removed otherwise.
	 */
	public final void removePending(PendingRequest pending)
	{
		synchronized (pendingRequests)
		{
			pendingRequests.remove(pending);
		}
	}
	/**
	 * The map is synchronized, so callers on any thread may share it.
	 */
	public final Map getProperties()
	{
		return properties;
	}
}
