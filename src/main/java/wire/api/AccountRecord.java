/*
 * Encodes and decodes message 176 (version 45) as a flat run of typed fields on a WireStream,
 * using the static Codec helpers. readRequest fills sixteen fields from mode to salt, and
 * writeBody emits the same sixteen in the same order. readBody fills only deadline. bodySize sums
 * one size term per written field, and readRequest returns that sum. All Settings instances are
 * built once, when the class initializes.
 */
package wire.api;

import static messaging.api.abstractapi.Codec.*;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class AccountRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 176;}
@Override public final int getMessageVersion(){return 45;}
public int mode;
public java.util.Date createdDate;
public java.util.Date modifiedDate;
public long size;
public String title;
public int priority;
public String summary;
public long rate;
public long limit;
public long total;
public boolean enabled;
private String tag;
public long weight;
private long baseline;
public long extent;
private long salt;
public long deadline;
/**
 * Ordinals 0, 1, 5 and 6 are created without public handles. Declaration order keeps ordinals 0
 * to 7 sequential.
 */
static
{
	new Settings(0,false,false,true,false);
	new Settings(1,false,false,true,false);
}
public static final Settings PRIMARY_TYPE
	    = new Settings(2,true,false,false,true);
public static final Settings ACCOUNT_LIST_TYPE
	    = new Settings(3,true,false,false,true);
public static final Settings LOAD_TYPE
	    = new Settings(4,true,false,false,true);
static
{
	new Settings(5,true,false,false,true);
	new Settings(6,true,false,false,true);
}
public static final Settings TERTIARY_TYPE
	    = new Settings(7,true,true,false,false);

@Override
public final int readBody(WireStream h) throws java.io.IOException
{
		// readBody consumes only deadline and reports its length as a single sizeOfInt; that is
		// the same term bodySize uses for every unsigned 32-bit field.
		deadline = readUInt32(h);
		return sizeOfInt();
}
@Override
public final int readRequest(WireStream h) throws java.io.IOException
{
		mode = readInt(h);
		createdDate = readDate(h);
		modifiedDate = readDate(h);
		size = readUInt32(h);
		// The bounds 100 for title and 20 for summary are repeated in writeBody and bodySize, and
		// all three must stay equal.
		title = readUtf16StringBounded(h,100);
		priority = readInt(h);
		summary = readUtf16StringBounded(h,20);
		rate = readUInt32(h);
		limit = readUInt32(h);
		total = readUInt32(h);
		enabled = readBoolean(h);
		tag = readUtf16String(h);
		weight = readUInt32(h);
		baseline = readUInt32(h);
		extent = readUInt32(h);
		salt = readUInt32(h);
		// This must come after every read, because bodySize measures title, summary and tag as
		// they were just read.
		return bodySize();
	
}
@Override
public final int bodySize()
{
	// Terms line up with writeBody's fields by position: int fields use sizeOfUInt, unsigned
	// 32-bit fields use sizeOfInt, dates use sizeOfFlag, and the boolean uses sizeOfSmallInt. For
	// example, the last four sizeOfInt terms cover weight, baseline, extent and salt.
	return sizeOfUInt()+
		sizeOfFlag()+
		sizeOfFlag()+
		sizeOfInt()+
		utf16StringSize(title,100)+
		sizeOfUInt()+
		utf16StringSize(summary,20)+
		sizeOfInt()+
		sizeOfInt()+
		sizeOfInt()+
		sizeOfSmallInt()+
		stringSize(tag)+
		sizeOfInt()+
		sizeOfInt()+
		sizeOfInt()+
		sizeOfInt();
}
@Override
public final BinaryRecord newBody()
{
		// Each call returns a new OrderRecord, so no two callers share a body instance.
		return new OrderRecord();
}

@Override
public final void writeBody(WireStream h) throws java.io.IOException
{
		// The order matches readRequest field for field, so moving one write without its read
		// shifts every later field on the stream. deadline is not written here.
		writeInt(h,mode);
		writeDate(h,createdDate);
		writeDate(h,modifiedDate);
		writeUInt32(h,size);
		writeUtf16StringBounded(h,title,100);
		writeInt(h,priority);
		writeUtf16StringBounded(h,summary,20);
		writeUInt32(h,rate);
		writeUInt32(h,limit);
		writeUInt32(h,total);
		writeBoolean(h,enabled);
		writeUtf16String(h,tag);
		writeUInt32(h,weight);
		writeUInt32(h,baseline);
		writeUInt32(h,extent);
		writeUInt32(h,salt);
}


}
