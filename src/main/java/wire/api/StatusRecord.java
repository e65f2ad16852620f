/*
 * Encodes message 5420 (version 3) in two parts. readBody reads level, moment, span and active and
 * returns a four-term size it computes itself. readRequest reads baseValue, extraValue and flagged
 * and returns bodySize, and writeBody writes only those three, in the same order. Three Settings,
 * ordinals 0 to 2, are created in textual order among the field declarations.
 */
package wire.api;

import static messaging.api.abstractapi.Codec.*;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class StatusRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 5420;}
@Override public final int getMessageVersion(){return 3;}
public static final Settings NONE_TYPE
	    = new Settings(0,true,false,true,false);
public int level;
public long moment;
public long span;
public boolean active;
public long baseValue;
public long extraValue;
public boolean flagged;
public static final Settings FIRST_TYPE
	    = new Settings(1,false,true,false,true);
public static final Settings SECOND_TYPE
	    = new Settings(2,false,true,false,false);

@Override
public final int readBody(WireStream h) throws java.io.IOException
{
		level = readInt(h);
		moment = readUInt32(h);
		span = readUInt32(h);
		active = readBoolean(h);
		// Same size pairing as bodySize: the int level uses sizeOfUInt, moment and span use
		// sizeOfInt, and the boolean active uses sizeOfSmallInt.
		return sizeOfUInt()+
			sizeOfInt()+
			sizeOfInt()+
			sizeOfSmallInt();
}
@Override
public final int readRequest(WireStream h) throws java.io.IOException
{
		baseValue = readUInt32(h);
		extraValue = readUInt32(h);
		flagged = readBoolean(h);
		return bodySize();
	
}
@Override
public final int bodySize()
{
	// This covers only baseValue, extraValue and flagged, which are the fields writeBody emits.
	return sizeOfInt()+
		sizeOfInt()+
		sizeOfSmallInt();
}
@Override
public final BinaryRecord newBody()
{
		return new LongPairRecord2();
}

@Override
public final void writeBody(WireStream h) throws java.io.IOException
{
		writeUInt32(h,baseValue);
		writeUInt32(h,extraValue);
		writeBoolean(h,flagged);
}


}
