/*
 * Carries a single unsigned 32-bit pingTime, which readRequest decodes and writeBody encodes. Both
 * the read and bodySize report Codec.sizeOfInt() as the length, while readBody consumes nothing
 * and returns 0.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class Acknowledge extends AbstractMessage {
	/**
	 * Sole preset Settings, numbered 0.
	 */
	public static final Settings MODE_PING = new Settings(0, true, false, false, true);

	public long pingTime;

	@Override
	public int readBody(WireStream wire) {
		return 0;
	}

	@Override
	public int readRequest(WireStream wire) throws IOException {
		this.pingTime = Codec.readUInt32(wire);

				// Returns sizeOfInt directly instead of calling bodySize; both yield the same
				// value.
				return Codec.sizeOfInt();
	}

	@Override
	public int bodySize() {
		int size = 
			Codec.sizeOfInt();

		return size;
	}

	@Override
	public BinaryRecord newBody() {
		return new OrderRecord2();
	}

	@Override
	public void writeBody(WireStream wire) throws IOException {
		Codec.writeUInt32(wire, this.pingTime);

			}

	@Override
	public int getMessageVersion() {
		return 2;
	}

	@Override
	public int getMessageId() {
		return 5112;
	}

}
