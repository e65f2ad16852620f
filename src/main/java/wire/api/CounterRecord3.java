/*
 * Carries a single unsigned 32-bit counter in its request, sized as one sizeOfInt term and read
 * back into the same field. The reply side reads nothing: readBody returns 0 without touching the
 * stream, and newBody supplies a new TokenRecord4.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class CounterRecord3 extends AbstractMessage {

	public static final Settings LAYOUT = new Settings(0, true, false, false, true); 

	public long counter;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		Codec.writeUInt32(stream, counter);
	}

	@Override
	public final int bodySize() {
		int size = Codec.sizeOfInt();
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		counter = Codec.readUInt32(stream);
		// The only field is sized by a call that takes no value, so this count does not depend on
		// the counter decoded.
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new TokenRecord4();
	}

	@Override
	public final int readBody(final WireStream stream) {
		return 0;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 4448;
	}

	@Override
	public final int getMessageVersion() {
		return 1;
	}
}
