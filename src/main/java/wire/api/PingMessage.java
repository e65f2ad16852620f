/*
 * A message with an empty payload: nothing is read or written, both read methods return 0, and
 * newBody gives a fresh LabeledPair. The Settings presets are public constants, and the last one
 * is assigned inside a static block.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class PingMessage extends AbstractMessage {
	/**
	 * Presets 0 to 2 carry the same flags; preset 3 flips the last two.
	 */
	public static final Settings MODE_READ   = new Settings(0, false, false, true, false);
	public static final Settings MODE_WRITE  = new Settings(1, false, false, true, false);
	public static final Settings MODE_SYNC   = new Settings(2, false, false, true, false);
	public static final Settings MODE_ALL    = new Settings(3, false, false, false, true);
	public static final Settings MODE_LEGACY;

	static {
		// Settings number 4 is constructed and discarded, and MODE_LEGACY receives number 5.
		new Settings(4, false, false, false, true);
		MODE_LEGACY = new Settings(5, false, false, false, true);
	}

	@Override
	public int readBody(WireStream wire) {
		return 0;
	}

	@Override
	public int readRequest(WireStream wire) {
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
		return new LabeledPair();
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
		return 4342;
	}

}
