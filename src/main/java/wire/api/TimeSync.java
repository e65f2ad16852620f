/*
 * Holds a start time and an end time, exchanged as two unsigned 32-bit values via readRequest and
 * writeBody, which bodySize sizes as two sizeOfInt terms. readBody separately reads a single count
 * and returns sizeOfInt.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class TimeSync extends AbstractMessage {
	static {
		new Settings(0, false, true, true, false);
		new Settings(1, true, false, false, false);
		new Settings(2, false, false, true, false);
		new Settings(3, true, false, false, true);
		new Settings(4, true, false, false, true);
	}

	/**
	 * All three fields are private with no getter, so only the read and write methods touch them.
	 */
	private long startTime;
	private long count;
	private long endTime;

	@Override
	public int readBody(WireStream wire) throws IOException {
		this.count = Codec.readUInt32(wire);

				return Codec.sizeOfInt();
	}

	@Override
	public int readRequest(WireStream wire) throws IOException {
		this.startTime = Codec.readUInt32(wire);

		this.endTime = Codec.readUInt32(wire);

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
		// Returns a new SessionRecord8 on each call.
		return new SessionRecord8();
	}

	@Override
	public void writeBody(WireStream wire) throws IOException {
		Codec.writeUInt32(wire, this.startTime);

		Codec.writeUInt32(wire, this.endTime);

			}

	@Override
	public int getMessageVersion() {
		return 21;
	}

	@Override
	public int getMessageId() {
		return 146;
	}

}
