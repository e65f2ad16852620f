/*
 * Encodes two unsigned 32-bit offsets, offsetA then offsetB; readRequest and writeBody use that
 * order, and bodySize counts two sizeOfInt values. readBody reads nothing and returns 0, and
 * newBody hands out a new ProfileRecord8 on each call.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class Counter extends AbstractMessage {
	/**
	 * Four preset Settings numbered 0 to 3, differing only in their boolean flags.
	 */
	public static final Settings MODE_FIRST  = new Settings(0, true, false, true, true);
	public static final Settings MODE_SECOND = new Settings(1, false, false, true, false);
	public static final Settings MODE_THIRD  = new Settings(2, true, false, true, false);
	public static final Settings MODE_FOURTH = new Settings(3, true, false, false, true);

	public long offsetA;
	public long offsetB;

	@Override
	public int readBody(WireStream wire) {
		return 0;
	}

	@Override
	public int readRequest(WireStream wire) throws IOException {
		this.offsetA = Codec.readUInt32(wire);

		this.offsetB = Codec.readUInt32(wire);

				// Delegates to bodySize, so the reported length stays tied to the two fields read
				// above.
				return this.bodySize();
	}

	@Override
	public int bodySize() {
		int size = 
			Codec.sizeOfInt() + Codec.sizeOfInt();

		return size;
	}

	@Override
	public BinaryRecord newBody() {
		return new ProfileRecord8();
	}

	@Override
	public void writeBody(WireStream wire) throws IOException {
		Codec.writeUInt32(wire, this.offsetA);

		Codec.writeUInt32(wire, this.offsetB);

			}

	@Override
	public int getMessageVersion() {
		return 2;
	}

	@Override
	public int getMessageId() {
		return 4332;
	}

}
