/*
 * Exception that carries the headers, settings and message of a failed API exchange and adds them
 * to every stack trace printout. Each of the three printStackTrace overloads writes a header block
 * naming the packet, the current time, the message class and selected header fields, then the
 * normal trace from Exception. All four parts are read only when a trace is printed, so none may
 * be null at that point.
 */
package ds.errmsg;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.MessageHeader;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Exception describing an API error; its stack trace output lists the message details
 *
 */
public final class ApiException extends Exception
{
	/**
	 * Kept as given; nothing here copies or checks them.
	 */
	private MessageHeader messageheader;
	private PacketHeader packetheader;
    private Settings amessage;
    private AbstractMessage abstractmessage;

	public ApiException(MessageHeader m, PacketHeader p, Settings a, AbstractMessage am)
	{
		super();
		messageheader = m;
		packetheader = p;
        amessage = a;
        abstractmessage = am;
	}
	
	public final void printStackTrace()
	{
		System.out.println("Api Error Message: " + packetheader.name);
		// Time of printing, not of construction.
		Date date = new Date();
		System.out.println("  Time:" + date.toString());        
        System.out.println("  Message Name: " + abstractmessage.getClass().getName());    
        System.out.println("  Message:  " + packetheader.timestamp);
        System.out.println("  Operation: " + amessage.maxSize);
        // Always prints 0.
        System.out.println("  Function: " + 0);
        System.out.println("  Version:  " + messageheader.type);
        System.out.println("  Sequence: " + messageheader.total);
        System.out.println("  More:    " + messageheader.counter);
		// The ordinary Throwable trace follows the header block.
		super.printStackTrace();
	}	
	
	public final void printStackTrace(PrintStream p)
	{
		p.println("Api Error Message: " + packetheader.name);
		Date date = new Date();
		p.println("  Time:" + date.toString());        
        p.println("  Message Name: " + abstractmessage.getClass().getName());    
        p.println("  Message:  " + packetheader.timestamp);
        p.println("  Operation: " + amessage.maxSize);
        p.println("  Function: " + 0);
        p.println("  Version:  " + messageheader.type);
        p.println("  Sequence: " + messageheader.total);
        p.println("  More:    " + messageheader.counter);
		// Same block as the console version, written to the given stream.
		super.printStackTrace(p);
	}	
	
	public final void printStackTrace(PrintWriter p)
	{
		p.println("Api Error Message: " + packetheader.name);
		Date date = new Date();
		p.println("  Time:" + date.toString());        
        p.println("  Message Name: " + abstractmessage.getClass().getName());
        p.println("  Message:  " + packetheader.timestamp);
        p.println("  Operation: " + amessage.maxSize);
        p.println("  Function: " + 0);
        p.println("  Version:  " + messageheader.type);
        p.println("  Sequence: " + messageheader.total);
        p.println("  More:    " + messageheader.counter);
		super.printStackTrace(p);
	}
}
