/*
 * Exchanges flags as an int, then sequence and window as unsigned 32-bit values, in the same order
 * in readRequest and writeBody. bodySize adds one sizeOfUInt term and two sizeOfInt terms for
 * these three fields. readBody reads nothing and returns 0.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class MapTile extends AbstractMessage {
	/**
	 * Presets 0, 1 and 2 carry identical flags; only preset 3 has a different combination.
	 */
	public static final Settings MODE_NONE   = new Settings(0, true, false, true, false);
	public static final Settings MODE_BATCH  = new Settings(1, true, false, true, false);
	public static final Settings MODE_STREAM = new Settings(2, true, false, true, false);
	public static final Settings MODE_RESET  = new Settings(3, true, true, false, true);

	public int flags;
	public long sequence;
	/**
	 * Private with no getter here; it is only set by readRequest and written by writeBody.
	 */
	private long window;

	@Override
	public int readBody(WireStream wire) {
		return 0;
	}

	@Override
	public int readRequest(WireStream wire) throws IOException {
		this.flags = Codec.readInt(wire);

		this.sequence = Codec.readUInt32(wire);

		this.window = Codec.readUInt32(wire);

				return this.bodySize();
	}

	@Override
	public int bodySize() {
		int size = 
			Codec.sizeOfUInt() + Codec.sizeOfInt() + Codec.sizeOfInt();

		return size;
	}

	@Override
	public BinaryRecord newBody() {
		// Returns a new StatsRecord2 on each call.
		return new StatsRecord2();
	}

	@Override
	public void writeBody(WireStream wire) throws IOException {
		Codec.writeInt(wire, this.flags);

		Codec.writeUInt32(wire, this.sequence);

		Codec.writeUInt32(wire, this.window);

			}

	@Override
	public int getMessageVersion() {
		return 4;
	}

	@Override
	public int getMessageId() {
		return 4286;
	}

}
