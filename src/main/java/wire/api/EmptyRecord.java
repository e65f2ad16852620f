/*
 * Describes message 5422 (version 4), which carries no fields. Both read methods return 0 without
 * touching the stream, writeBody emits nothing, and bodySize is a constant 0. Its four Settings,
 * ordinals 0 to 3, are created at class initialization.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class EmptyRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 5422;}
@Override public final int getMessageVersion(){return 4;}
public static final Settings NONE_TYPE
	    = new Settings(0,false,false,true,false);
public static final Settings FIRST_TYPE
	    = new Settings(1,false,false,true,false);
public static final Settings SECOND_TYPE
	    = new Settings(2,false,false,true,false);
public static final Settings THIRD_TYPE
	    = new Settings(3,true,false,false,true);

@Override
public final int readBody(WireStream h)
{
		return 0;
}
@Override
public final int readRequest(WireStream h)
{
		// This follows the other records in returning bodySize, which here is always 0.
		return bodySize();
	
}
@Override
public final int bodySize()
{
	return 0;
}
@Override
public final BinaryRecord newBody()
{
		return new LongQuadRecord();
}

@Override
public final void writeBody(WireStream h)
{
}


}
