package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Compact record with 4 fields.
 */
public final class RangeRecord implements BinaryRecord {
	public long start;

	public long end;

	public long step;

	public boolean visible;



	/**
	 * The size is the sum of the fixed widths of all fields, taken from the codecs used
	 * to write them.
	 */
	@Override
	public final int bodySize() {
		return Codec.uint32Size()
			+ Codec.uint32Size()
			+ Codec.uint32Size()
			+ Codec.booleanSize();
	}

	/**
	 * Three unsigned 32-bit values followed by the flag; readFields depends on this order.
	 */
	@Override
	public final void writeBody(WireStream out) throws IOException {
		Codec.writeUInt32(out, start);
		Codec.writeUInt32(out, end);
		Codec.writeUInt32(out, step);
		Codec.writeBoolean(out, visible);
	}

	@Override
	public final int readBody(WireStream in) throws IOException {
		start = Codec.readUInt32(in);
		end = Codec.readUInt32(in);
		step = Codec.readUInt32(in);
		visible = Codec.readBoolean(in);
		return bodySize();
	}
}
