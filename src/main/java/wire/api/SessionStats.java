/*
 * Serializes twenty-two session timestamps and counters: three unsigned 32-bit times, three longs,
 * three Dates, then thirteen more longs. writeBody and readBody share this field order. bodySize
 * returns the fixed 152 whatever the values, so readBody reports 152 after every decode.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class SessionStats implements BinaryRecord {
	/**
	 * startTime, endTime and lastSeen are written as unsigned 32-bit values, not as longs, so the
	 * reader must use readUInt32 for them. A long still holds their full range.
	 */
	private long startTime;

	private long endTime;

	private long lastSeen;

	public long hits;

	public long misses;

	private long evictions;

	/**
	 * The three Date fields are encoded through writeDate and readDate, so their width on the wire
	 * is set by Codec.
	 */
	private Date openedDate;

	private Date closedDate;

	private Date updatedDate;

	public long sizeBytes;

	public long maxEntries;

	public long ttlMillis;

	public long loadCount;

	public long errorCount;

	public long flushCount;

	public long readCount;

	public long writeCount;

	public long bytesRead;

	public long bytesWritten;

	public long retryCount;

	public long timeoutCount;

	public long lastIndex;



	@Override
	public final int bodySize() {
		Codec.uint32Size();
		Codec.uint32Size();
		Codec.uint32Size();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.dateSize();
		Codec.dateSize();
		Codec.dateSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		Codec.longSize();
		// 152 is returned as is and the size calls above are not summed. Any change to the fields
		// or their encodings means updating this number by hand.
		return 152;
	}

	@Override
	public final void writeBody(WireStream out) throws IOException {
		Codec.writeUInt32(out, startTime);
		Codec.writeUInt32(out, endTime);
		Codec.writeUInt32(out, lastSeen);
		Codec.writeLong(out, hits);
		Codec.writeLong(out, misses);
		Codec.writeLong(out, evictions);
		// The Dates sit in the middle of the record, so moving them changes the position of every
		// long written after them.
		Codec.writeDate(out, openedDate);
		Codec.writeDate(out, closedDate);
		Codec.writeDate(out, updatedDate);
		Codec.writeLong(out, sizeBytes);
		Codec.writeLong(out, maxEntries);
		Codec.writeLong(out, ttlMillis);
		Codec.writeLong(out, loadCount);
		Codec.writeLong(out, errorCount);
		Codec.writeLong(out, flushCount);
		Codec.writeLong(out, readCount);
		Codec.writeLong(out, writeCount);
		Codec.writeLong(out, bytesRead);
		Codec.writeLong(out, bytesWritten);
		Codec.writeLong(out, retryCount);
		Codec.writeLong(out, timeoutCount);
		Codec.writeLong(out, lastIndex);
	}

	@Override
	public final int readBody(WireStream in) throws IOException {
		startTime = Codec.readUInt32(in);
		endTime = Codec.readUInt32(in);
		lastSeen = Codec.readUInt32(in);
		hits = Codec.readLong(in);
		misses = Codec.readLong(in);
		evictions = Codec.readLong(in);
		// Each read must match the write at the same position. Swapping two readLong calls would
		// not fail; it would silently put values into the wrong fields.
		openedDate = Codec.readDate(in);
		closedDate = Codec.readDate(in);
		updatedDate = Codec.readDate(in);
		sizeBytes = Codec.readLong(in);
		maxEntries = Codec.readLong(in);
		ttlMillis = Codec.readLong(in);
		loadCount = Codec.readLong(in);
		errorCount = Codec.readLong(in);
		flushCount = Codec.readLong(in);
		readCount = Codec.readLong(in);
		writeCount = Codec.readLong(in);
		bytesRead = Codec.readLong(in);
		bytesWritten = Codec.readLong(in);
		retryCount = Codec.readLong(in);
		timeoutCount = Codec.readLong(in);
		lastIndex = Codec.readLong(in);
		return bodySize();
	}
}
