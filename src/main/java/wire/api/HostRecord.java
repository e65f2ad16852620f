/*
 * Encodes a host entry as an unsigned 32-bit anchor, a path bounded at 50, a host bounded at 255
 * and two unsigned 32-bit values. bodySize, writeBody and readBody all use this same fixed order.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class HostRecord implements BinaryRecord {
	private long anchor;

	private String path;

	public String host;

	private long deadline;

	public long retries;



	@Override
	public final int bodySize() {
		Codec.uint32Size();
		int size = 0;
		// The literal 4 counts the anchor, the first value writeBody emits, using writeUInt32.
		size += 4;
		size += Codec.utf16StringSize(path, 50);
		// The limits 50 and 255 here must equal those in the write and read calls for path and
		// host.
		size += Codec.utf16StringSize(host, 255);
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		return size;
	}

	@Override
	public final void writeBody(WireStream out) throws IOException {
		Codec.writeUInt32(out, anchor);
		Codec.writeUtf16StringBounded(out, path, 50);
		Codec.writeUtf16StringBounded(out, host, 255);
		Codec.writeUInt32(out, deadline);
		Codec.writeUInt32(out, retries);
	}

	@Override
	public final int readBody(WireStream in) throws IOException {
		anchor = Codec.readUInt32(in);
		path = Codec.readUtf16StringBounded(in, 50);
		host = Codec.readUtf16StringBounded(in, 255);
		deadline = Codec.readUInt32(in);
		retries = Codec.readUInt32(in);
		// Returns the size computed for the path and host just read.
		return bodySize();
	}
}
