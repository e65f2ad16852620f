/*
 * Serializes an account record of 29 fields to and from a WireStream, with every encoding done by
 * Codec. bodySize predicts the byte count, writeBody emits the fields, and readBody fills them
 * back in one fixed order. The three methods must list the fields identically, with matching
 * encodings and bounds, or a reader misaligns on every later field. readBody returns bodySize
 * computed from the values it has just decoded, so the count reflects the strings actually read.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Record with 8 string fields of different sizes.
 * Mixes ascii and utf16, bounded and unbounded.
 */
public final class AccountRecord8 implements BinaryRecord {
	/**
	 * Sized, written and read as a UTF-16 string bounded at 10. The same bound must appear in all
	 * three methods.
	 */
	public String code;

	public int kind;

	private Date createdDate;

	private int level;

	public int flags;

	private String title;

	public String label;

	private String email;

	public Date startDate;

	public Date endDate;

	/**
	 * amount and the other long fields written with writeUInt32 hold unsigned 32-bit values. A
	 * long holds the full 0 to 4294967295 range, which an int cannot.
	 */
	public long amount;

	private long total;

	private String tag;

	public long balance;

	public long quota;

	private Date expiryDate;

	private String region;

	private String zone;

	private Date renewalDate;

	public long credit;

	private boolean active;

	public long limit;

	public String address;

	public long rating;

	public long score;

	public boolean verified;

	public long weight;

	public long sequence;

	private long version;



	@Override
	public final int bodySize() {
		// Each term matches one write in writeBody, in the same position. The bounded strings pass
		// the same limits (10, 12, 20, 30) that the writes use.
		int size = 0;
		size += Codec.utf16StringSize(code, 10);
		size += Codec.intSize();
		size += Codec.dateSize();
		size += Codec.intSize();
		size += Codec.intSize();
		// The title slot is sized from the constant 255 alone, not from title's contents, to match
		// the fixed-width ASCII write of 255.
		size += Codec.alignToFour(255);
		size += Codec.utf16StringSize(label, 12);
		size += Codec.asciiStringSize(email, 20);
		size += Codec.dateSize();
		size += Codec.dateSize();
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		size += Codec.utf16StringSize(tag, 30);
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		size += Codec.dateSize();
		size += Codec.utf16StringSize(region, 30);
		size += Codec.utf16StringSize(zone, 30);
		size += Codec.dateSize();
		size += Codec.uint32Size();
		size += Codec.booleanSize();
		size += Codec.uint32Size();
		// address is the only string sized and written without a bound, so its term grows with its
		// length.
		size += Codec.stringSize(address);
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		size += Codec.booleanSize();
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		size += Codec.uint32Size();
		return size;
	}

	@Override
	public final void writeBody(WireStream out) throws IOException {
		// The order of these writes defines the wire layout. Inserting or moving one shifts every
		// later field for the reader.
		Codec.writeUtf16StringBounded(out, code, 10);
		Codec.writeInt(out, kind);
		Codec.writeDate(out, createdDate);
		Codec.writeInt(out, level);
		Codec.writeInt(out, flags);
		Codec.writeFixedAsciiString(out, title, 255);
		Codec.writeUtf16StringBounded(out, label, 12);
		Codec.writeAsciiString(out, email, 20);
		Codec.writeDate(out, startDate);
		Codec.writeDate(out, endDate);
		Codec.writeUInt32(out, amount);
		Codec.writeUInt32(out, total);
		Codec.writeUtf16StringBounded(out, tag, 30);
		Codec.writeUInt32(out, balance);
		Codec.writeUInt32(out, quota);
		Codec.writeDate(out, expiryDate);
		Codec.writeUtf16StringBounded(out, region, 30);
		Codec.writeUtf16StringBounded(out, zone, 30);
		Codec.writeDate(out, renewalDate);
		Codec.writeUInt32(out, credit);
		Codec.writeBoolean(out, active);
		Codec.writeUInt32(out, limit);
		Codec.writeUtf16String(out, address);
		Codec.writeUInt32(out, rating);
		Codec.writeUInt32(out, score);
		Codec.writeBoolean(out, verified);
		Codec.writeUInt32(out, weight);
		Codec.writeUInt32(out, sequence);
		Codec.writeUInt32(out, version);
	}

	@Override
	public final int readBody(WireStream in) throws IOException {
		code = Codec.readUtf16StringBounded(in, 10);
		kind = Codec.readInt(in);
		createdDate = Codec.readDate(in);
		level = Codec.readInt(in);
		flags = Codec.readInt(in);
		// readFixedString at width 255 is the counterpart of the fixed ASCII write of title.
		title = Codec.readFixedString(in, 255);
		label = Codec.readUtf16StringBounded(in, 12);
		email = Codec.readAsciiString(in, 20);
		startDate = Codec.readDate(in);
		endDate = Codec.readDate(in);
		amount = Codec.readUInt32(in);
		total = Codec.readUInt32(in);
		tag = Codec.readUtf16StringBounded(in, 30);
		balance = Codec.readUInt32(in);
		quota = Codec.readUInt32(in);
		expiryDate = Codec.readDate(in);
		region = Codec.readUtf16StringBounded(in, 30);
		zone = Codec.readUtf16StringBounded(in, 30);
		renewalDate = Codec.readDate(in);
		credit = Codec.readUInt32(in);
		active = Codec.readBoolean(in);
		limit = Codec.readUInt32(in);
		address = Codec.readUtf16String(in);
		rating = Codec.readUInt32(in);
		score = Codec.readUInt32(in);
		verified = Codec.readBoolean(in);
		weight = Codec.readUInt32(in);
		sequence = Codec.readUInt32(in);
		version = Codec.readUInt32(in);
		// Recomputing after decoding gives the byte count for the values just read. For example, a
		// longer address read from the stream raises the result.
		return bodySize();
	}
}
