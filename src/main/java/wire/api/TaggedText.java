/*
 * Sends an int code followed by an unbounded text string and decodes them in that order. No named
 * Settings constant is kept; the only instance is created in a static initializer when the class
 * is initialized. readBody consumes nothing, and newBody supplies a new EmptyRecordE.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class TaggedText extends AbstractMessage {

	static {
		// constructed for its side effects only
		new Settings(0, true, false, false, false);
	}

	public int code;

	public String text;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		Codec.writeInt(stream, code);
		Codec.writeUtf16String(stream, text);
	}

	@Override
	public final int bodySize() {
		// The int is counted with sizeOfUInt and the text with stringSize, in the same order as
		// writeBody.
		int size = Codec.sizeOfUInt();
		size += Codec.stringSize(text);
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		code = Codec.readInt(stream);
		text = Codec.readUtf16String(stream);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new EmptyRecordE();
	}

	@Override
	public final int readBody(final WireStream stream) {
		return 0;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 18;
	}

	@Override
	public final int getMessageVersion() {
		return 4;
	}
}
