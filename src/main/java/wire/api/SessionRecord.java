/*
 * Encodes message 612 (version 3): readRequest reads two dates, an int and three unsigned 32-bit
 * values, writeBody writes the same six in that order, and bodySize totals their sizes. readBody
 * reads only timestamp, which writeBody does not write, and returns sizeOfInt.
 */
package wire.api;

import static messaging.api.abstractapi.Codec.*;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class SessionRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 612;}
@Override public final int getMessageVersion(){return 3;}
/**
 * Java runs static initializers in textual order, so this gets ordinal 0 before SECONDARY_TYPE
 * gets 1; the instance fields declared between them do not affect that order.
 */
public static final Settings PRIMARY_TYPE
	    = new Settings(0,true,false,false,true);
public java.util.Date createdDate;
public java.util.Date updatedDate;
public int version;
public long length;
public long offset;
public long checksum;
public long timestamp;
public static final Settings SECONDARY_TYPE
	    = new Settings(1,true,true,false,false);

@Override
public final int readBody(WireStream h) throws java.io.IOException
{
		timestamp = readUInt32(h);
		return sizeOfInt();
}
@Override
public final int readRequest(WireStream h) throws java.io.IOException
{
		createdDate = readDate(h);
		updatedDate = readDate(h);
		version = readInt(h);
		length = readUInt32(h);
		offset = readUInt32(h);
		checksum = readUInt32(h);
		return bodySize();
	
}
@Override
public final int bodySize()
{
	// For example, createdDate and updatedDate each add sizeOfFlag, version (read as an int) adds
	// sizeOfUInt, and length, offset and checksum each add sizeOfInt.
	return sizeOfFlag()+
		sizeOfFlag()+
		sizeOfUInt()+
		sizeOfInt()+
		sizeOfInt()+
		sizeOfInt();
}
@Override
public final BinaryRecord newBody()
{
		return new SessionRecord6();
}

@Override
public final void writeBody(WireStream h) throws java.io.IOException
{
		writeDate(h,createdDate);
		writeDate(h,updatedDate);
		writeInt(h,version);
		writeUInt32(h,length);
		writeUInt32(h,offset);
		writeUInt32(h,checksum);
}


}
