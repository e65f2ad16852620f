/*
 * Encodes a key as an unsigned 32-bit identifier, an unbounded UTF-16 name and an enabled flag, in
 * the same order for size, write and read.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class KeyRecord implements BinaryRecord {
	public long identifier;

	public String name;

	public boolean enabled;



	@Override
	public final int bodySize() {
		Codec.uint32Size();
		int size = 0;
		// The literal 4 stands for the identifier's slot. name is the only term that depends on a
		// field value.
		size += 4;
		size += Codec.stringSize(name);
		size += Codec.booleanSize();
		return size;
	}

	@Override
	public final void writeBody(WireStream out) throws IOException {
		Codec.writeUInt32(out, identifier);
		Codec.writeUtf16String(out, name);
		Codec.writeBoolean(out, enabled);
	}

	@Override
	public final int readBody(WireStream in) throws IOException {
		identifier = Codec.readUInt32(in);
		name = Codec.readUtf16String(in);
		enabled = Codec.readBoolean(in);
		return bodySize();
	}
}
