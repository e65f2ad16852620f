/*
 * Defines a message with no payload. Every read method returns 0 without touching the stream and
 * writeBody emits nothing, while newBody still supplies a new ItemRecord3 on each call.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class Heartbeat extends AbstractMessage {
	/**
	 * Single preset Settings, numbered 0.
	 */
	public static final Settings MODE_EMPTY = new Settings(0, false, false, false, true);

	@Override
	public int readBody(WireStream wire) {
		return 0;
	}

	@Override
	public int readRequest(WireStream wire) {
		// Delegates to bodySize, which is always 0 here, so nothing is consumed from the wire.
		return this.bodySize();
	}

	@Override
	public int bodySize() {
		int size = 
			0;

		return size;
	}

	@Override
	public BinaryRecord newBody() {
		return new ItemRecord3();
	}

	@Override
	public void writeBody(WireStream wire) {
			}

	@Override
	public int getMessageVersion() {
		return 1;
	}

	@Override
	public int getMessageId() {
		return 5110;
	}

}
