/*
 * Decodes and encodes device timing and layout values as unsigned 32-bit numbers and ints through
 * Codec. readRequest and writeBody share one fixed sequence: five unsigned values followed by four
 * ints, which bodySize counts as a constant 36. readBody reads a separate sequence that ends in a
 * bounded UTF-16 label and a level, and returns its own computed size.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class DeviceState extends AbstractMessage {
	/**
	 * Two preset Settings, 0 and 1, whose four flags are exact opposites of each other.
	 */
	public static final Settings MODE_READ  = new Settings(0, true, false, true, false);
	public static final Settings MODE_WRITE = new Settings(1, false, true, false, true);

	public long expiresAt;
	public int zoom;
	public long quota;
	public long updatedAt;
	public long capacity;
	public int level;
	public int columns;
	public long lastSeen;
	public long createdAt;
	public long usage;
	public long priority;
	public int format;
	public long deadline;
	public int height;
	/**
	 * pageSize, depth and label are private, and within this class they are set only by readBody
	 * or readRequest.
	 */
	private int pageSize;
	public int width;
	private int depth;
	public int rowsPerPage;
	public long lastSync;
	private String label;

	@Override
	public int readBody(WireStream wire) throws IOException {
		this.deadline = Codec.readUInt32(wire);

		this.priority = Codec.readUInt32(wire);

		this.quota = Codec.readUInt32(wire);

		this.usage = Codec.readUInt32(wire);

		this.capacity = Codec.readUInt32(wire);

		this.columns = Codec.readInt(wire);

		this.rowsPerPage = Codec.readInt(wire);

		this.pageSize = Codec.readInt(wire);

		this.zoom = Codec.readInt(wire);

		// The label is read with a limit of 16, and the size below measures it with the same
		// limit, so both must change together.
		this.label = Codec.readUtf16StringBounded(wire, 16);

		this.level = Codec.readInt(wire);

				// 36 is the nine fixed fields read before the label at 4 bytes each (9 × 4 = 36);
				// the bounded label size and Codec.sizeOfUInt() for level are added after it.
				int size = 
			36 + Codec.utf16StringSize(label, 16) + Codec.sizeOfUInt();

		return size;
	}

	@Override
	public int readRequest(WireStream wire) throws IOException {
		this.lastSeen = Codec.readUInt32(wire);

		this.lastSync = Codec.readUInt32(wire);

		this.createdAt = Codec.readUInt32(wire);

		this.updatedAt = Codec.readUInt32(wire);

		this.expiresAt = Codec.readUInt32(wire);

		this.width = Codec.readInt(wire);

		this.height = Codec.readInt(wire);

		this.depth = Codec.readInt(wire);

		this.format = Codec.readInt(wire);

				return this.bodySize();
	}

	@Override
	public int bodySize() {
		// A constant 36 covers five unsigned values plus four ints at 4 bytes each; the request
		// part has no variable-length field.
		int size = 
			36;

		return size;
	}

	@Override
	public BinaryRecord newBody() {
		return new StringPair();
	}

	@Override
	public void writeBody(WireStream wire) throws IOException {
		// Write order must mirror readRequest exactly, or the fields would decode into the wrong
		// places.
		Codec.writeUInt32(wire, this.lastSeen);

		Codec.writeUInt32(wire, this.lastSync);

		Codec.writeUInt32(wire, this.createdAt);

		Codec.writeUInt32(wire, this.updatedAt);

		Codec.writeUInt32(wire, this.expiresAt);

		Codec.writeInt(wire, this.width);

		Codec.writeInt(wire, this.height);

		Codec.writeInt(wire, this.depth);

		Codec.writeInt(wire, this.format);

			}

	@Override
	public int getMessageVersion() {
		return 5;
	}

	@Override
	public int getMessageId() {
		return 414;
	}

}
