/*
 * Encodes message 5680 (version 1), which carries a single unsigned 32-bit value. readRequest
 * reads it and returns sizeOfInt directly, the same value bodySize gives, and writeBody writes it
 * back. Nine Settings, ordinals 0 to 8, are constructed in textual order, with the public
 * constants interleaved with static blocks.
 */
package wire.api;

import static messaging.api.abstractapi.Codec.*;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class TokenRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 5680;}
@Override public final int getMessageVersion(){return 1;}
public static final Settings NONE_TYPE
	    = new Settings(0,true,false,true,false);
public long value;
public static final Settings FIRST_TYPE
	    = new Settings(1,true,false,false,false);
public static final Settings SECOND_TYPE
	    = new Settings(2,false,false,true,false);
public static final Settings THIRD_TYPE
	    = new Settings(3,true,false,false,true);
/**
 * Static blocks and field initializers run in textual order, so ordinal 4 is built between
 * THIRD_TYPE and FIFTH_TYPE, and 6 and 8 fall in place the same way, giving 0 to 8 in sequence.
 */
static
{
	new Settings(4,false,false,false,true);
}
public static final Settings FIFTH_TYPE
	    = new Settings(5,false,false,false,true);
static
{
	new Settings(6,false,false,false,true);
}
public static final Settings SEVENTH_TYPE
	    = new Settings(7,true,false,false,true);
static
{
	new Settings(8,false,false,false,true);
}

@Override
public final int readBody(WireStream h)
{
		return 0;
}
@Override
public final int readRequest(WireStream h) throws java.io.IOException
{
		value = readUInt32(h);
		// This equals bodySize only while value is the sole field; adding a field means this
		// return must change along with bodySize.
		return sizeOfInt();
	
}
@Override
public final int bodySize()
{
	return sizeOfInt();
}
@Override
public final BinaryRecord newBody()
{
		return new SensorRecord();
}

@Override
public final void writeBody(WireStream h) throws java.io.IOException
{
		writeUInt32(h,value);
}


}
