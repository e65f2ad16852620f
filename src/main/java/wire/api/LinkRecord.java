/*
 * Encodes a link entry of eleven fields: an unsigned 32-bit key, a UTF-16 tag name bounded at 12,
 * an unsigned stamp, an unbounded UTF-16 note, then longs and unsigned 32-bit counters. bodySize,
 * writeBody and readBody follow one order. The two strings are the only parts whose size depends
 * on their values, so readBody's returned count changes with them.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class LinkRecord implements BinaryRecord {
	public long userKey;

	public String tagName;

	private long firstStamp;

	public String note;

	public long startIndex;

	public long endIndex;

	public long stepCount;

	public long runCount;

	private long rowStart;

	private long rowEnd;

	public long checksum;



	@Override
	public final int bodySize() {
		Codec.uint32Size();
		int size = 0;
		// The literal 4 accounts for userKey, the first value written.
		size += 4;
		size += Codec.utf16StringSize(tagName, 12);
		size += Codec.uint32Size();
		// note is unbounded, so its term grows with its length. tagName is capped at 12.
		size += Codec.stringSize(note);
		size += Codec.longSize();
		size += Codec.longSize();
		size += Codec.longSize();
		size += Codec.uint32Size();
		size += Codec.longSize();
		size += Codec.longSize();
		size += Codec.uint32Size();
		return size;
	}

	@Override
	public final void writeBody(WireStream out) throws IOException {
		Codec.writeUInt32(out, userKey);
		Codec.writeUtf16StringBounded(out, tagName, 12);
		Codec.writeUInt32(out, firstStamp);
		Codec.writeUtf16String(out, note);
		Codec.writeLong(out, startIndex);
		Codec.writeLong(out, endIndex);
		Codec.writeLong(out, stepCount);
		// runCount and checksum sit among long fields but are written as unsigned 32-bit values,
		// so their reads must also use readUInt32.
		Codec.writeUInt32(out, runCount);
		Codec.writeLong(out, rowStart);
		Codec.writeLong(out, rowEnd);
		Codec.writeUInt32(out, checksum);
	}

	@Override
	public final int readBody(WireStream in) throws IOException {
		userKey = Codec.readUInt32(in);
		tagName = Codec.readUtf16StringBounded(in, 12);
		firstStamp = Codec.readUInt32(in);
		note = Codec.readUtf16String(in);
		startIndex = Codec.readLong(in);
		endIndex = Codec.readLong(in);
		stepCount = Codec.readLong(in);
		runCount = Codec.readUInt32(in);
		rowStart = Codec.readLong(in);
		rowEnd = Codec.readLong(in);
		checksum = Codec.readUInt32(in);
		return bodySize();
	}
}
