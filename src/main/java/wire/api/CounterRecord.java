/*
 * Carries message 610 (version 5) with two unsigned 32-bit values, start then end, which
 * readRequest reads and writeBody writes in that order. Six public Settings, ordinals 0 to 5, are
 * created in declaration order during class initialization. readBody reads nothing and returns 0.
 */
package wire.api;

import static messaging.api.abstractapi.Codec.*;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class CounterRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 610;}
@Override public final int getMessageVersion(){return 5;}
public static final Settings NONE_TYPE
	    = new Settings(0,false,false,true,false);
public static final Settings DELETE_NODE_TYPE
	    = new Settings(1,true,false,false,false);
public static final Settings SECOND_TYPE
	    = new Settings(2,false,false,false,true);
public static final Settings THIRD_TYPE
	    = new Settings(3,false,false,false,true);
public static final Settings FOURTH_TYPE
	    = new Settings(4,false,false,false,true);
public static final Settings FIFTH_TYPE
	    = new Settings(5,true,false,false,false);
public long start;
public long end;

@Override
public final int readBody(WireStream h)
{
		return 0;
}
@Override
public final int readRequest(WireStream h) throws java.io.IOException
{
		start = readUInt32(h);
		end = readUInt32(h);
		return bodySize();
	
}
@Override
public final int bodySize()
{
	// Each unsigned 32-bit field contributes one sizeOfInt, so the size is always twice sizeOfInt,
	// whatever values start and end hold.
	return sizeOfInt()+
		sizeOfInt();
}
@Override
public final BinaryRecord newBody()
{
		// Each call builds a fresh TransferRecord.
		return new TransferRecord();
}

@Override
public final void writeBody(WireStream h) throws java.io.IOException
{
		writeUInt32(h,start);
		writeUInt32(h,end);
}


}
