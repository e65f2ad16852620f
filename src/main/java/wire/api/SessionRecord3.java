/*
 * Encodes a request of four unsigned 32-bit values interleaved with five strings: four are bounded
 * and a final url is unbounded. readRequest decodes them back in the same order. bodySize walks
 * the same nine fields to produce the count that readRequest returns. The reply side reads
 * nothing, and newBody supplies a new EmptyRecordF.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class SessionRecord3 extends AbstractMessage {

	public static final Settings LAYOUT = new Settings(0, true, false, false, false); 

	public long timestamp;

	public long sequence;

	public long flags;

	public String title;

	public long size;

	public String summary;

	public String author;

	public String source;

	public String url;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// These nine writes define the wire order, and readRequest and bodySize follow it term by
		// term. Inserting a field means editing all three methods at the same position.
		Codec.writeUInt32(stream, timestamp);
		Codec.writeUInt32(stream, sequence);
		Codec.writeUInt32(stream, flags);
		Codec.writeUtf16StringBounded(stream, title, 15);
		Codec.writeUInt32(stream, size);
		Codec.writeUtf16StringBounded(stream, summary, 81);
		Codec.writeUtf16StringBounded(stream, author, 31);
		Codec.writeUtf16StringBounded(stream, source, 20);
		// url is the only unbounded string and is written last, so it is sized with stringSize
		// rather than utf16StringSize.
		Codec.writeUtf16String(stream, url);
	}

	@Override
	public final int bodySize() {
		// Inside this method the local named size shadows the size field, so every size below is
		// the running total. The field enters only through the fifth sizeOfInt term.
		int size = Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		size += Codec.utf16StringSize(title, 15);
		size += Codec.sizeOfInt();
		size += Codec.utf16StringSize(summary, 81);
		size += Codec.utf16StringSize(author, 31);
		size += Codec.utf16StringSize(source, 20);
		size += Codec.stringSize(url);
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		// readRequest returns bodySize() over the values it just decoded, so the reported byte
		// count follows the strings actually read.
		timestamp = Codec.readUInt32(stream);
		sequence = Codec.readUInt32(stream);
		flags = Codec.readUInt32(stream);
		title = Codec.readUtf16StringBounded(stream, 15);
		size = Codec.readUInt32(stream);
		summary = Codec.readUtf16StringBounded(stream, 81);
		author = Codec.readUtf16StringBounded(stream, 31);
		source = Codec.readUtf16StringBounded(stream, 20);
		url = Codec.readUtf16String(stream);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new EmptyRecordF();
	}

	@Override
	public final int readBody(final WireStream stream) {
		return 0;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 338;
	}

	@Override
	public final int getMessageVersion() {
		return 4;
	}
}
