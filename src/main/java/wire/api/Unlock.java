/*
 * Carries one unsigned 32-bit counter. readRequest reads it and returns sizeOfInt, writeBody
 * writes it, and bodySize reports the same sizeOfInt, while readBody consumes nothing.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class Unlock extends AbstractMessage {
	/**
	 * Four presets numbered 0 to 3; each sets the first flag to true and the second to false.
	 */
	public static final Settings MODE_ONE = new Settings(0, true, false, true, false);
	public static final Settings MODE_TWO = new Settings(1, true, false, false, false);
	public static final Settings MODE_THREE = new Settings(2, true, false, true, false);
	public static final Settings MODE_FOUR = new Settings(3, true, false, false, true);

	/**
	 * Kept in a long so the full unsigned 32-bit range fits.
	 */
	public long counter;

	@Override
	public int readBody(WireStream wire) {
		return 0;
	}

	@Override
	public int readRequest(WireStream wire) throws IOException {
		this.counter = Codec.readUInt32(wire);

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
		// Each call yields a new LongPair.
		return new LongPair();
	}

	@Override
	public void writeBody(WireStream wire) throws IOException {
		Codec.writeUInt32(wire, this.counter);

			}

	@Override
	public int getMessageVersion() {
		return 1;
	}

	@Override
	public int getMessageId() {
		return 5114;
	}

}
