/*
 * Encodes seven unsigned 32-bit values, from startTime to checksum, as a request and decodes them
 * in the same order. bodySize is seven sizeOfInt terms, each computed without the field values, so
 * the count readRequest returns does not vary with the data decoded. The reply side reads nothing,
 * and newBody supplies a new HeaderRecord.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class TimingRecord extends AbstractMessage {

	public static final Settings LAYOUT = new Settings(0, true, false, false, true); 

	public long startTime;

	public long endTime;

	public long minValue;

	public long maxValue;

	public long total;

	public long count;

	public long checksum;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// Each value is held in a long so the full unsigned 32-bit range fits. These seven writes
		// define the order that readRequest follows.
		Codec.writeUInt32(stream, startTime);
		Codec.writeUInt32(stream, endTime);
		Codec.writeUInt32(stream, minValue);
		Codec.writeUInt32(stream, maxValue);
		Codec.writeUInt32(stream, total);
		Codec.writeUInt32(stream, count);
		Codec.writeUInt32(stream, checksum);
	}

	@Override
	public final int bodySize() {
		// There are seven terms, one per field, so the result is 7 × sizeOfInt().
		int size = Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		startTime = Codec.readUInt32(stream);
		endTime = Codec.readUInt32(stream);
		minValue = Codec.readUInt32(stream);
		maxValue = Codec.readUInt32(stream);
		total = Codec.readUInt32(stream);
		count = Codec.readUInt32(stream);
		checksum = Codec.readUInt32(stream);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new HeaderRecord();
	}

	@Override
	public final int readBody(final WireStream stream) {
		return 0;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 5184;
	}

	@Override
	public final int getMessageVersion() {
		return 1;
	}
}
