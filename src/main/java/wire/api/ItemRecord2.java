/*
 * Serializes an item record: a UTF-16 name bounded at 15, a signed int, a long timestamp, five
 * unsigned 32-bit dimensions, and latitude and longitude as doubles. bodySize, writeBody and
 * readBody walk the ten fields in one order. readBody returns bodySize for the values read, where
 * only name varies in length.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ItemRecord2 implements BinaryRecord {
	public String name;

	public int priority;

	public long timestamp;

	/**
	 * rowCount through height are written as unsigned 32-bit values. The long type holds their
	 * full range.
	 */
	public long rowCount;

	public long colCount;

	public long depth;

	public long width;

	public long height;

	public double latitude;

	public double longitude;



	@Override
	public final int bodySize() {
		int size = 0;
		size += Codec.utf16StringSize(name, 15);
		size += Codec.intSize();
		size += Codec.longSize();
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		size += Codec.doubleSize();
		size += Codec.doubleSize();
		return size;
	}

	@Override
	public final void writeBody(WireStream out) throws IOException {
		Codec.writeUtf16StringBounded(out, name, 15);
		Codec.writeInt(out, priority);
		// timestamp is written as a full long, unlike the unsigned 32-bit fields after it, so its
		// size term is longSize.
		Codec.writeLong(out, timestamp);
		Codec.writeUInt32(out, rowCount);
		Codec.writeUInt32(out, colCount);
		Codec.writeUInt32(out, depth);
		Codec.writeUInt32(out, width);
		Codec.writeUInt32(out, height);
		Codec.writeDouble(out, latitude);
		Codec.writeDouble(out, longitude);
	}

	@Override
	public final int readBody(WireStream in) throws IOException {
		name = Codec.readUtf16StringBounded(in, 15);
		priority = Codec.readInt(in);
		timestamp = Codec.readLong(in);
		rowCount = Codec.readUInt32(in);
		colCount = Codec.readUInt32(in);
		depth = Codec.readUInt32(in);
		width = Codec.readUInt32(in);
		height = Codec.readUInt32(in);
		latitude = Codec.readDouble(in);
		longitude = Codec.readDouble(in);
		return bodySize();
	}
}
