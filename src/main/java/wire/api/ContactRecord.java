/*
 * Encodes message 476 (version 7): two length-bounded UTF-16 strings, two dates and an unsigned
 * 32-bit sequence. writeBody writes them and readRequest reads them back in the same order.
 * readBody consumes nothing and returns 0, and bodySize adds one term per field.
 */
package wire.api;

import static messaging.api.abstractapi.Codec.*;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class ContactRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 476;}
@Override public final int getMessageVersion(){return 7;}
public String headline;
public String subtitle;
public java.util.Date startDate;
public java.util.Date endDate;
public long sequence;
public static final Settings PRIMARY_TYPE
	    = new Settings(0,true,false,false,true);

@Override
public final int readBody(WireStream h)
{
		return 0;
}
@Override
public final int readRequest(WireStream h) throws java.io.IOException
{
		// The bounds 10 and 12 are repeated in writeBody and bodySize and must match here.
		headline = readUtf16StringBounded(h,10);
		subtitle = readUtf16StringBounded(h,12);
		startDate = readDate(h);
		endDate = readDate(h);
		sequence = readUInt32(h);
		return bodySize();
	
}
@Override
public final int bodySize()
{
	// The two sizeOfFlag terms count startDate and endDate, and sizeOfInt counts the unsigned
	// sequence.
	return 0+
		utf16StringSize(headline,10)+
		utf16StringSize(subtitle,12)+
		sizeOfFlag()+
		sizeOfFlag()+
		sizeOfInt();
}
@Override
public final BinaryRecord newBody()
{
		return new BackupEntry();
}

@Override
public final void writeBody(WireStream h) throws java.io.IOException
{
		writeUtf16StringBounded(h,headline,10);
		writeUtf16StringBounded(h,subtitle,12);
		writeDate(h,startDate);
		writeDate(h,endDate);
		writeUInt32(h,sequence);
}


}
