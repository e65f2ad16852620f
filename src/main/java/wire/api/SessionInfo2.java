/*
 * Serializes a session message. Its request part holds seven unsigned 32-bit values, then title
 * and author, then timestamp and revision, then note, in the order shared by readRequest and
 * writeBody. bodySize sums that layout as 28 fixed bytes, three string sizes and two sizeOfInt
 * terms. readBody reads a separate group (sessionId, host, token, region) and returns its own
 * size.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class SessionInfo2 extends AbstractMessage {
	public static final Settings FORMAT_SESSION;

	static {
		// Settings 0, 2 and 3 are constructed without being stored; only number 1 is kept, as
		// FORMAT_SESSION.
		new Settings(0, true, false, true, false);
		FORMAT_SESSION = new Settings(1, true, true, false, true);
		new Settings(2, true, false, false, true);
		new Settings(3, true, true, false, false);
	}

	private long sessionId;
	private String host;
	private String region;
	private String token;
	private long userId;
	public String title;
	public long timestamp;
	public String author;
	public long startTime;
	private long limit;
	public long endTime;
	private long offset;
	private long flags;
	private long checksum;
	private long revision;
	private String note;

	@Override
	public int readBody(WireStream wire) throws IOException {
		this.sessionId = Codec.readUInt32(wire);

		this.host = Codec.readUtf16String(wire);

		// Token is read before region, so the wire order differs from the field declaration order.
		this.token = Codec.readUtf16String(wire);

		this.region = Codec.readUtf16String(wire);

				// 4 bytes for sessionId plus the sizes of host, token and region.
				int size = 
			4 + Codec.stringSize(host) + Codec.stringSize(token) + Codec.stringSize(region);

		return size;
	}

	@Override
	public int readRequest(WireStream wire) throws IOException {
		this.userId = Codec.readUInt32(wire);

		this.startTime = Codec.readUInt32(wire);

		this.endTime = Codec.readUInt32(wire);

		this.flags = Codec.readUInt32(wire);

		this.offset = Codec.readUInt32(wire);

		this.limit = Codec.readUInt32(wire);

		this.checksum = Codec.readUInt32(wire);

		this.title = Codec.readUtf16String(wire);

		this.author = Codec.readUtf16String(wire);

		this.timestamp = Codec.readUInt32(wire);

		this.revision = Codec.readUInt32(wire);

		this.note = Codec.readUtf16String(wire);

				// The length comes from bodySize, so any change to the read sequence must be
				// reflected there.
				return this.bodySize();
	}

	@Override
	public int bodySize() {
		// 28 is the seven leading unsigned values at 4 bytes each (7 × 4); the two sizeOfInt terms
		// cover timestamp and revision.
		int size = 
			28 + Codec.stringSize(title) + Codec.stringSize(author) + Codec.sizeOfInt() + Codec.sizeOfInt() + Codec.stringSize(note);

		return size;
	}

	@Override
	public BinaryRecord newBody() {
		// Returns a new DeviceTelemetry on each call.
		return new DeviceTelemetry();
	}

	@Override
	public void writeBody(WireStream wire) throws IOException {
		Codec.writeUInt32(wire, this.userId);

		Codec.writeUInt32(wire, this.startTime);

		Codec.writeUInt32(wire, this.endTime);

		Codec.writeUInt32(wire, this.flags);

		Codec.writeUInt32(wire, this.offset);

		Codec.writeUInt32(wire, this.limit);

		Codec.writeUInt32(wire, this.checksum);

		Codec.writeUtf16String(wire, this.title);

		Codec.writeUtf16String(wire, this.author);

		Codec.writeUInt32(wire, this.timestamp);

		Codec.writeUInt32(wire, this.revision);

		Codec.writeUtf16String(wire, this.note);

			}

	@Override
	public int getMessageVersion() {
		return 9;
	}

	@Override
	public int getMessageId() {
		return 5332;
	}

}
