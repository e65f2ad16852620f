/*
 * Encodes message 482 (version 5): an unsigned 32-bit tally, a boolean, and two bounded UTF-16
 * strings, code (limit 50) and note (limit 10). readRequest and writeBody handle them in the same
 * order. bodySize adds one term for each, so its result changes with the current string values.
 */
package wire.api;

import static messaging.api.abstractapi.Codec.*;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class LabelRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 482;}
@Override public final int getMessageVersion(){return 5;}
public long tally;
public boolean locked;
private String code;
public String note;
public static final Settings NONE_TYPE
	    = new Settings(0,true,false,true,true);
public static final Settings FIRST_TYPE
	    = new Settings(1,true,false,false,true);
public static final Settings SECOND_TYPE
	    = new Settings(2,true,false,false,true);

@Override
public final int readBody(WireStream h)
{
		return 0;
}
@Override
public final int readRequest(WireStream h) throws java.io.IOException
{
		tally = readUInt32(h);
		locked = readBoolean(h);
		// code is private and is set only here, yet writeBody still sends it. Its bound 50 must
		// match writeBody and bodySize.
		code = readUtf16StringBounded(h,50);
		note = readUtf16StringBounded(h,10);
		return bodySize();
	
}
@Override
public final int bodySize()
{
	// tally is counted with sizeOfInt and locked with sizeOfSmallInt, the same pairing of read
	// type to size term used in the other records.
	return sizeOfInt()+
		sizeOfSmallInt()+
		utf16StringSize(code,50)+
		utf16StringSize(note,10);
}
@Override
public final BinaryRecord newBody()
{
		return new ProfileRecord2();
}

@Override
public final void writeBody(WireStream h) throws java.io.IOException
{
		writeUInt32(h,tally);
		writeBoolean(h,locked);
		writeUtf16StringBounded(h,code,50);
		writeUtf16StringBounded(h,note,10);
}


}
