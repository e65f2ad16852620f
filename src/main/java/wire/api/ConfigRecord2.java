/*
 * Serializes a request made of one bounded label, three ints and an unbounded payload, and reads
 * it back in the same order. Three Settings constants are declared, plus one unnamed instance
 * built in a static initializer. Static initializers run in textual order, so that instance is
 * created after PUT and before GET. readBody reads nothing and reports zero bytes, and newBody
 * returns a new ProfileRecord4.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class ConfigRecord2 extends AbstractMessage {

	public static final Settings PUT = new Settings(0, false, false, true, false); 

	static {
		// constructed for its side effects only
		new Settings(1, true, false, false, false);
	}

	public static final Settings GET = new Settings(2, false, false, false, true); 

	public static final Settings SEND_TEST = new Settings(3, true, false, true, false); 

	private String label;

	private int priority;

	private int retries;

	private int limit;

	public String payload;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// The bound 21 recurs in bodySize and readRequest, and all three must change together.
		Codec.writeUtf16StringBounded(stream, label, 21);
		Codec.writeInt(stream, priority);
		Codec.writeInt(stream, retries);
		Codec.writeInt(stream, limit);
		Codec.writeUtf16String(stream, payload);
	}

	@Override
	public final int bodySize() {
		// Each int write is counted with sizeOfUInt and payload with the unbounded stringSize,
		// term for term in writeBody's order.
		int size = Codec.utf16StringSize(label, 21);
		size += Codec.sizeOfUInt();
		size += Codec.sizeOfUInt();
		size += Codec.sizeOfUInt();
		size += Codec.stringSize(payload);
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		label = Codec.readUtf16StringBounded(stream, 21);
		priority = Codec.readInt(stream);
		retries = Codec.readInt(stream);
		limit = Codec.readInt(stream);
		payload = Codec.readUtf16String(stream);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new ProfileRecord4();
	}

	@Override
	public final int readBody(final WireStream stream) {
		// No bytes are consumed, so the stream position stays where the caller left it.
		return 0;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 378;
	}

	@Override
	public final int getMessageVersion() {
		return 14;
	}
}
