/*
 * Abstract base for binary messages: each subclass supplies a numeric id, a version and a factory
 * for its body record, while this class holds request and response lists plus header and footer
 * slots. Request parsing by default prints a notice and reports zero bytes.
 */
package messaging.api.abstractapi;

import java.util.ArrayList;

public abstract class AbstractMessage implements BinaryRecord
{	
	public abstract int getMessageId();
	public abstract int getMessageVersion();
	public abstract BinaryRecord newBody();
	public ArrayList responses;
	public ArrayList requests;
	public MessageHeader requestHeader;
	public MessageHeader responseHeader;
    public MessageFooter requestFooter;
    public PacketHeader responseFooter;
	private boolean valid;
	public AbstractMessage()
	{
		this.valid = true;
		this.requests = new ArrayList();
		this.responses = new ArrayList();
		this.responseFooter = this.responseFooter = null;
		this.requestFooter = this.requestFooter = null;
	}
	public int readRequest(WireStream stream) throws java.io.IOException
	{
		System.out.println("Class : " + this.getClass().getName() + "...ReceiveRequest not implemented");
		return 0;
	}
}
