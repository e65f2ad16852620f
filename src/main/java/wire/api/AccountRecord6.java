/*
 * Reads and writes a message made of unsigned 32-bit numbers and UTF-16 strings, using Codec on a
 * WireStream. It has two field groups. readBody fills version, country, zip, state, amount, memo
 * and notes. readRequest, writeBody and bodySize all cover recordId, name, email, phone,
 * createdAt, street and city, in that same order.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class AccountRecord6 extends AbstractMessage {
	/**
	 * Three preset Settings numbered 0 to 2, each with its own combination of the four boolean
	 * flags; nothing else in this class reads them.
	 */
	public static final Settings MODE_PLAIN  = new Settings(0, true, false, false, false);
	public static final Settings MODE_SECURE = new Settings(1, true, false, true, true);
	public static final Settings MODE_LEGACY = new Settings(2, false, true, false, false);

	/**
	 * Unsigned 32-bit values are held in a long, which is wide enough for their full range.
	 */
	public long amount;
	public long recordId;
	public String street;
	public long createdAt;
	public String email;
	public String name;
	public String city;
	public String zip;
	public long version;
	public String state;
	public String memo;
	public String country;
	public String phone;
	public String notes;

	@Override
	public int readBody(WireStream wire) throws IOException {
		// Fields are read strictly in wire order; swapping any two reads would shift every later
		// field.
		this.version = Codec.readUInt32(wire);

		this.country = Codec.readUtf16String(wire);

		this.zip = Codec.readUtf16String(wire);

		this.state = Codec.readUtf16String(wire);

		this.amount = Codec.readUInt32(wire);

		this.memo = Codec.readUtf16String(wire);

		this.notes = Codec.readUtf16String(wire);

				// The returned size counts 4 bytes for version, Codec.sizeOfInt() for amount, and
				// Codec.stringSize for each of the five strings, so it grows with the string
				// lengths.
				int size = 
			4 + Codec.stringSize(country) + Codec.stringSize(zip) + Codec.stringSize(state) + Codec.sizeOfInt() + Codec.stringSize(memo) + Codec.stringSize(notes);

		return size;
	}

	@Override
	public int readRequest(WireStream wire) throws IOException {
		// Uses the same field order as writeBody, so a record written there reads back into the
		// same fields here.
		this.recordId = Codec.readUInt32(wire);

		this.name = Codec.readUtf16String(wire);

		this.email = Codec.readUtf16String(wire);

		this.phone = Codec.readUtf16String(wire);

		this.createdAt = Codec.readUInt32(wire);

		this.street = Codec.readUtf16String(wire);

		this.city = Codec.readUtf16String(wire);

				// Reports the consumed length by recomputing it from the fields just read, which
				// relies on bodySize following this read sequence.
				return this.bodySize();
	}

	@Override
	public int bodySize() {
		// 4 bytes for recordId plus sizeOfInt for createdAt plus the five string sizes; this must
		// change together with writeBody and readRequest.
		int size = 
			4 + Codec.stringSize(name) + Codec.stringSize(email) + Codec.stringSize(phone) + Codec.sizeOfInt() + Codec.stringSize(street) + Codec.stringSize(city);

		return size;
	}

	@Override
	public BinaryRecord newBody() {
		// Returns a fresh BlobRecord4 on each call, so no instance is shared between callers.
		return new BlobRecord4();
	}

	@Override
	public void writeBody(WireStream wire) throws IOException {
		Codec.writeUInt32(wire, this.recordId);

		Codec.writeUtf16String(wire, this.name);

		Codec.writeUtf16String(wire, this.email);

		Codec.writeUtf16String(wire, this.phone);

		Codec.writeUInt32(wire, this.createdAt);

		Codec.writeUtf16String(wire, this.street);

		Codec.writeUtf16String(wire, this.city);

			}

	@Override
	public int getMessageVersion() {
		return 2;
	}

	@Override
	public int getMessageId() {
		return 4314;
	}

}
