/*
 * Writes two bounded names and an unsigned 32-bit stamp as its request, and reads them back in
 * that order. bodySize reports the size of those three fields. newBody creates AccountRecord10
 * instances, and getItem casts an element of the inherited responses collection back to that type.
 * readBody reads a single int into version and counts it with sizeOfUInt.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class EntryListRecord extends AbstractMessage {

	public static final Settings LAYOUT = new Settings(0, true, true, false, true); 

	public String firstName;

	public String secondName;

	public long stamp;

	public int version;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// The bounds 10 and 12 appear again in bodySize and readRequest and must stay in step with
		// these.
		Codec.writeUtf16StringBounded(stream, firstName, 10);
		Codec.writeUtf16StringBounded(stream, secondName, 12);
		Codec.writeUInt32(stream, stamp);
	}

	@Override
	public final int bodySize() {
		int size = Codec.utf16StringSize(firstName, 10);
		size += Codec.utf16StringSize(secondName, 12);
		size += Codec.sizeOfInt();
		return size;
	}

	public final AccountRecord10 getItem(final int i) {
		// The cast throws ClassCastException if the element at i is not an AccountRecord10.
		return (AccountRecord10)responses.get(i);
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		firstName = Codec.readUtf16StringBounded(stream, 10);
		secondName = Codec.readUtf16StringBounded(stream, 12);
		stamp = Codec.readUInt32(stream);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new AccountRecord10();
	}

	@Override
	public final int readBody(final WireStream stream) throws IOException {
		version = Codec.readInt(stream);
		int size = Codec.sizeOfUInt();
		return size;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 5484;
	}

	@Override
	public final int getMessageVersion() {
		return 1;
	}
}
