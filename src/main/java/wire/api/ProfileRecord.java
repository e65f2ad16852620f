/*
 * Encodes message 122 (version 60) in two parts. readRequest reads eleven fields, from givenName
 * to address, and returns bodySize, which sums one term per field; writeBody writes exactly those
 * eleven in the same order. readBody separately reads ordinal, city and region and returns its own
 * size total, and writeBody never writes those three. Twelve Settings, ordinals 0 to 11, are built
 * at class initialization, two of them only inside the static block.
 */
package wire.api;

import static messaging.api.abstractapi.Codec.*;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

@SuppressWarnings("all")
public final class ProfileRecord extends AbstractMessage
{	
	  @Override public final int getMessageId(){return 122;}
@Override public final int getMessageVersion(){return 60;}
public String givenName;
public String familyName;
public int age;
public long serial;
public long anchor;
public String bio;
private long stamp;
public java.util.Date joinedDate;
public java.util.Date seenDate;
public boolean verified;
public String address;
public long ordinal;
private String city;
private String region;
public static final Settings NONE_TYPE
	    = new Settings(0,false,true,true,false);
public static final Settings FIRST_TYPE
	    = new Settings(1,true,false,false,false);
public static final Settings SECOND_TYPE
	    = new Settings(2,true,false,false,false);
public static final Settings THIRD_TYPE
	    = new Settings(3,false,false,true,false);
public static final Settings FOURTH_TYPE
	    = new Settings(4,true,false,false,true);
public static final Settings FIFTH_TYPE
	    = new Settings(5,true,false,false,true);
public static final Settings SIXTH_TYPE
	    = new Settings(6,true,false,false,true);
/**
 * The ordinals held only by the static block (9, 10) are created in textual order, keeping 0 to 11
 * sequential.
 */
public static final Settings SEVENTH_TYPE
	    = new Settings(7,true,false,false,true);
public static final Settings EIGHTH_TYPE
	    = new Settings(8,true,false,false,true);
static
{
	new Settings(9,true,true,false,false);
	new Settings(10,true,false,false,false);
}
public static final Settings ELEVENTH_TYPE
	    = new Settings(11,true,false,false,false);

@Override
public final int readBody(WireStream h) throws java.io.IOException
{
		// The return value is computed inline from the three fields read here, not through
		// bodySize, which covers only the request fields.
		ordinal = readUInt32(h);
		city = readUtf16StringBounded(h,10);
		region = readUtf16StringBounded(h,12);
		return sizeOfInt()+
			utf16StringSize(city,10)+
			utf16StringSize(region,12);
}
@Override
public final int readRequest(WireStream h) throws java.io.IOException
{
		// The bounds 50, 10 and 64 are repeated in writeBody and bodySize and must match.
		givenName = readUtf16StringBounded(h,50);
		familyName = readUtf16StringBounded(h,10);
		age = readInt(h);
		serial = readUInt32(h);
		anchor = readUInt32(h);
		bio = readUtf16StringBounded(h,64);
		// stamp is private but is still read here and written by writeBody.
		stamp = readUInt32(h);
		joinedDate = readDate(h);
		seenDate = readDate(h);
		verified = readBoolean(h);
		address = readUtf16String(h);
		return bodySize();
	
}
@Override
public final int bodySize()
{
	// Terms pair by position: age (an int) uses sizeOfUInt, serial, anchor and stamp use
	// sizeOfInt, the two dates use sizeOfFlag, and verified uses sizeOfSmallInt. address has no
	// bound, so it is counted with stringSize instead of utf16StringSize.
	return 0+
		utf16StringSize(givenName,50)+
		utf16StringSize(familyName,10)+
		sizeOfUInt()+
		sizeOfInt()+
		sizeOfInt()+
		utf16StringSize(bio,64)+
		sizeOfInt()+
		sizeOfFlag()+
		sizeOfFlag()+
		sizeOfSmallInt()+
		stringSize(address);
}
@Override
public final BinaryRecord newBody()
{
		return new AddressRecord();
}

@Override
public final void writeBody(WireStream h) throws java.io.IOException
{
		writeUtf16StringBounded(h,givenName,50);
		writeUtf16StringBounded(h,familyName,10);
		writeInt(h,age);
		writeUInt32(h,serial);
		writeUInt32(h,anchor);
		writeUtf16StringBounded(h,bio,64);
		writeUInt32(h,stamp);
		writeDate(h,joinedDate);
		writeDate(h,seenDate);
		writeBoolean(h,verified);
		writeUtf16String(h,address);
}


}
