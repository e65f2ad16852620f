/*
 * Encodes a short key and value as two bounded UTF-16 strings, limited to 5 and 3, and decodes
 * them in the same order. Four Settings constants are declared. The first three share the same
 * boolean arguments and take indices 0 to 2, while the fourth uses a different combination.
 * readBody consumes nothing and returns 0, and newBody supplies a new CodeRecord.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class PairRecord extends AbstractMessage {

	public static final Settings KIND_ADD = new Settings(0, false, false, true, false); 

	public static final Settings KIND_MODIFY = new Settings(1, false, false, true, false); 

	public static final Settings KIND_REMOVE = new Settings(2, false, false, true, false); 

	public static final Settings KIND_FOURTH = new Settings(3, true, false, false, true); 

	public String keyName;

	public String valueText;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// keyName comes before valueText on the wire. The bounds 5 and 3 must match those in
		// bodySize and readRequest.
		Codec.writeUtf16StringBounded(stream, keyName, 5);
		Codec.writeUtf16StringBounded(stream, valueText, 3);
	}

	@Override
	public final int bodySize() {
		int size = Codec.utf16StringSize(keyName, 5);
		size += Codec.utf16StringSize(valueText, 3);
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		keyName = Codec.readUtf16StringBounded(stream, 5);
		valueText = Codec.readUtf16StringBounded(stream, 3);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new CodeRecord();
	}

	@Override
	public final int readBody(final WireStream stream) {
		return 0;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 190;
	}

	@Override
	public final int getMessageVersion() {
		return 6;
	}
}
