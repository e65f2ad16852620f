/*
 * A message with an empty payload. readBody and readRequest both return 0 without reading,
 * writeBody emits nothing, and newBody returns a new CounterRecord10 on each call.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class Keepalive extends AbstractMessage {
	/**
	 * Two presets, 0 and 1, differing only in which of the last two flags is true.
	 */
	public static final Settings MODE_HEAD = new Settings(0, false, false, true, false);
	public static final Settings MODE_TAIL = new Settings(1, false, false, false, true);

	@Override
	public int readBody(WireStream wire) {
		return 0;
	}

	@Override
	public int readRequest(WireStream wire) {
		// Returns bodySize, fixed at 0, so no bytes are taken from the stream.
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
		return new CounterRecord10();
	}

	@Override
	public void writeBody(WireStream wire) {
			}

	@Override
	public int getMessageVersion() {
		return 2;
	}

	@Override
	public int getMessageId() {
		return 638;
	}

}
