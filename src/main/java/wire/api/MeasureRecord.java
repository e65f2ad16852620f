/*
 * Sends an unsigned 32-bit id followed by two bounded labels, and reads its reply as two doubles.
 * Encoding, sizing and decoding of the request all use the order id, firstLabel, secondLabel, with
 * bounds 10 and 12. Two Settings constants are declared, LAYOUT_A and LAYOUT_B. newBody supplies a
 * new LabelRecord5.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class MeasureRecord extends AbstractMessage {

	public static final Settings LAYOUT_A = new Settings(0, true, false, false, true); 

	public static final Settings LAYOUT_B = new Settings(1, false, true, false, false); 

	public long id;

	private String firstLabel;

	private String secondLabel;

	public double ratioX;

	public double ratioY;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// readRequest decodes by position, so swapping any of these three writes would misalign
		// every field after it.
		Codec.writeUInt32(stream, id);
		Codec.writeUtf16StringBounded(stream, firstLabel, 10);
		Codec.writeUtf16StringBounded(stream, secondLabel, 12);
	}

	@Override
	public final int bodySize() {
		int size = Codec.sizeOfInt();
		size += Codec.utf16StringSize(firstLabel, 10);
		size += Codec.utf16StringSize(secondLabel, 12);
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		id = Codec.readUInt32(stream);
		firstLabel = Codec.readUtf16StringBounded(stream, 10);
		secondLabel = Codec.readUtf16StringBounded(stream, 12);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new LabelRecord5();
	}

	@Override
	public final int readBody(final WireStream stream) throws IOException {
		// ratioX is read before ratioY, and the size is two sizeOfDouble terms whatever values
		// arrive.
		ratioX = Codec.readDouble(stream);
		ratioY = Codec.readDouble(stream);
		int size = Codec.sizeOfDouble();
		size += Codec.sizeOfDouble();
		return size;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 5002;
	}

	@Override
	public final int getMessageVersion() {
		return 4;
	}
}
