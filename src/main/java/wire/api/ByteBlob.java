/*
 * Wraps a single byte array as a record body. bodySize and writeBody go through Codec's byte-array
 * helpers. readBody replaces payload with the decoded array and reports its size.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Record with a variable-length byte array.
 */
public final class ByteBlob implements BinaryRecord {
	public byte[] payload;

	@Override
	public final int bodySize() {
		int size = 0;
		size += Codec.byteArraySize(payload);
		return size;
	}

	@Override
	public final void writeBody(WireStream out) throws IOException {
		Codec.writeByteArray(out, payload);
	}

	@Override
	public final int readBody(WireStream in) throws IOException {
		payload = Codec.readByteArray(in);
		return bodySize();
	}
}
