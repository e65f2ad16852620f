/*
 * Encodes message 486 (version 2), whose only field is label, a UTF-16 string bounded at 3.
 * readRequest reads it and writeBody writes it. bodySize is just that string's size, so it varies
 * with label, and readBody reads nothing. Four Settings are created at class initialization,
 * ordinals 0 to 3.
 */
package wire.api;

import static messaging.api.abstractapi.Codec.*;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class NameRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 486;}
@Override public final int getMessageVersion(){return 2;}
public static final Settings ADD_TYPE
	    = new Settings(0,false,false,true,false);
public static final Settings FIRST_TYPE
	    = new Settings(1,false,false,true,false);
public static final Settings REMOVE_TYPE
	    = new Settings(2,false,false,true,false);
public static final Settings THIRD_TYPE
	    = new Settings(3,true,false,false,true);
public String label;

@Override
public final int readBody(WireStream h)
{
		return 0;
}
@Override
public final int readRequest(WireStream h) throws java.io.IOException
{
		// The bound 3 appears again in bodySize and writeBody, and all three must agree.
		label = readUtf16StringBounded(h,3);
		return bodySize();
	
}
@Override
public final int bodySize()
{
	return 0+
		utf16StringSize(label,3);
}
@Override
public final BinaryRecord newBody()
{
		return new CurrencyRecord();
}

@Override
public final void writeBody(WireStream h) throws java.io.IOException
{
		writeUtf16StringBounded(h,label,3);
}


}
