/*
 * Message 488 (version 2) with no payload: readBody, readRequest and bodySize all yield 0, and
 * writeBody writes nothing, so no field bytes are encoded. It defines two Settings, ordinals 0 and
 * 1.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class MarkerRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 488;}
@Override public final int getMessageVersion(){return 2;}
public static final Settings NONE_TYPE
	    = new Settings(0,false,false,true,false);
public static final Settings FIRST_TYPE
	    = new Settings(1,false,false,false,true);

@Override
public final int readBody(WireStream h)
{
		return 0;
}
@Override
public final int readRequest(WireStream h)
{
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
		// Each call builds a fresh NamedCountRecord.
		return new NamedCountRecord();
}

@Override
public final void writeBody(WireStream h)
{
}


}
