/*
 * Builds and parses a message whose request carries an unsigned 32-bit identifier and two
 * unbounded UTF-16 names. Its reply carries four unsigned 32-bit values. writeBody, bodySize and
 * readRequest walk the request fields in one shared order, and readBody decodes the reply into
 * alpha through delta. newBody hands out a new DatedLabelRecord for the reply side.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class BlobRecord extends AbstractMessage {

	public static final Settings LAYOUT = new Settings(0, true, false, false, true); 

	public static final Settings LAYOUT_B = new Settings(1, false, true, false, false); 

	public long identifier;

	private String firstName;

	private String lastName;

	public long alpha;

	public long beta;

	public long gamma;

	public long delta;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// identifier is a long, which leaves room for unsigned 32-bit values above
		// Integer.MAX_VALUE.
		Codec.writeUInt32(stream, identifier);
		Codec.writeUtf16String(stream, firstName);
		Codec.writeUtf16String(stream, lastName);
	}

	@Override
	public final int bodySize() {
		int size = Codec.sizeOfInt();
		size += Codec.stringSize(firstName);
		size += Codec.stringSize(lastName);
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		identifier = Codec.readUInt32(stream);
		firstName = Codec.readUtf16String(stream);
		lastName = Codec.readUtf16String(stream);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new DatedLabelRecord();
	}

	@Override
	public final int readBody(final WireStream stream) throws IOException {
		alpha = Codec.readUInt32(stream);
		beta = Codec.readUInt32(stream);
		gamma = Codec.readUInt32(stream);
		delta = Codec.readUInt32(stream);
		// There are four sizeOfInt terms, one per value read above, so the result is 4 ×
		// sizeOfInt().
		int size = Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfInt();
		return size;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 5224;
	}

	@Override
	public final int getMessageVersion() {
		return 1;
	}
}
