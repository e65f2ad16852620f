/*
 * Carries one unsigned 32-bit position, which readRequest reads and writeBody writes, each sized
 * as Codec.sizeOfInt(). getItem exposes entries of the inherited requests list cast to
 * NameRecord5, the same type that newBody creates.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class ListBlock extends AbstractMessage {
	public static final Settings MODE_HEAD = new Settings(0, true, false, true, false);
	/**
	 * Two presets, 0 and 1, differing only in their last two flags.
	 */
	public static final Settings MODE_TAIL = new Settings(1, true, false, false, true);

	public long position;

	@Override
	public int readBody(WireStream wire) {
		return 0;
	}

	@Override
	public int readRequest(WireStream wire) throws IOException {
		this.position = Codec.readUInt32(wire);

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
		return new NameRecord5();
	}

	@Override
	public void writeBody(WireStream wire) throws IOException {
		Codec.writeUInt32(wire, this.position);

			}

	/**
	 * Casts the element at index in the inherited requests list; an element that is not a
	 * NameRecord5 makes the cast throw ClassCastException.
	 */
	public NameRecord5 getItem(int index) {
		return (NameRecord5) this.requests.get(index);
	}

	@Override
	public int getMessageVersion() {
		return 2;
	}

	@Override
	public int getMessageId() {
		return 5116;
	}

}
