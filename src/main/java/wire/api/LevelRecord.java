/*
 * Serializes seventeen numeric fields (ints, longs, a float and unsigned 32-bit values) in one
 * fixed order shared by writeBody and readBody. bodySize makes one Codec size call per field but
 * returns the constant 96, whatever the field values. readBody therefore also reports 96.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Record with many numeric counter fields.
 */
public final class LevelRecord implements BinaryRecord {
	public int level;

	/**
	 * Fields of type long are not encoded alike. startOffset, minValue and pendingCount use
	 * writeLong, while endOffset, sampleCount and readyCount use writeUInt32. The reader must use
	 * the same call for each field.
	 */
	public long startOffset;

	public long endOffset;

	public long minValue;

	public long maxValue;

	public float scale;

	public long sampleCount;

	public long droppedCount;

	public long pendingCount;

	public long readyCount;

	public long failedCount;

	public long skippedCount;

	public long retriedCount;

	public long queuedCount;

	public long activeCount;

	public long doneCount;

	public long totalCount;



	@Override
	public final int bodySize() {
		Codec.intSize();
		Codec.longSize();
		Codec.uint32Size();
		Codec.longSize();
		Codec.longSize();
		Codec.sizeOfFloat();
		Codec.uint32Size();
		Codec.uint32Size();
		Codec.longSize();
		Codec.uint32Size();
		Codec.longSize();
		Codec.uint32Size();
		Codec.uint32Size();
		Codec.uint32Size();
		Codec.uint32Size();
		Codec.longSize();
		Codec.longSize();
		// The returned 96 is fixed and the calls above are not summed. Adding or removing a field,
		// or changing its encoding, means changing this number by hand.
		return 96;
	}

	@Override
	public final void writeBody(WireStream out) throws IOException {
		// The write order mirrors the size calls above entry by entry, so the two lists can be
		// compared line for line.
		Codec.writeInt(out, level);
		Codec.writeLong(out, startOffset);
		Codec.writeUInt32(out, endOffset);
		Codec.writeLong(out, minValue);
		Codec.writeLong(out, maxValue);
		Codec.writeFloat(out, scale);
		Codec.writeUInt32(out, sampleCount);
		Codec.writeUInt32(out, droppedCount);
		Codec.writeLong(out, pendingCount);
		Codec.writeUInt32(out, readyCount);
		Codec.writeLong(out, failedCount);
		Codec.writeUInt32(out, skippedCount);
		Codec.writeUInt32(out, retriedCount);
		Codec.writeUInt32(out, queuedCount);
		Codec.writeUInt32(out, activeCount);
		Codec.writeLong(out, doneCount);
		Codec.writeLong(out, totalCount);
	}

	@Override
	public final int readBody(WireStream in) throws IOException {
		level = Codec.readInt(in);
		startOffset = Codec.readLong(in);
		endOffset = Codec.readUInt32(in);
		minValue = Codec.readLong(in);
		maxValue = Codec.readLong(in);
		scale = Codec.readFloat(in);
		sampleCount = Codec.readUInt32(in);
		droppedCount = Codec.readUInt32(in);
		pendingCount = Codec.readLong(in);
		readyCount = Codec.readUInt32(in);
		failedCount = Codec.readLong(in);
		skippedCount = Codec.readUInt32(in);
		retriedCount = Codec.readUInt32(in);
		queuedCount = Codec.readUInt32(in);
		activeCount = Codec.readUInt32(in);
		doneCount = Codec.readLong(in);
		totalCount = Codec.readLong(in);
		// Returns 96 no matter what was decoded.
		return bodySize();
	}
}
