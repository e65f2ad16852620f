/*
 * Carries a request of two dates, two unbounded strings and an unsigned 32-bit amount. Its reply
 * is ten numeric fields, read into balance through total. writeBody and readRequest share one
 * field order, and bodySize gives the count readRequest returns. readBody alternates readUInt32
 * and readLong calls and sums a size term for each. newBody supplies a new CounterRecord8.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class StatsRecord extends AbstractMessage {

	public static final Settings LAYOUT = new Settings(0, true, true, false, true); 

	public Date startDate;

	public Date endDate;

	public String kind;

	public String description;

	public long amount;

	public long balance;

	public long fee;

	public long tax;

	public long discount;

	public long credit;

	public long debit;

	public long reserve;

	public long bonus;

	public long penalty;

	public long total;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// The dates lead the request, so readRequest must read them first and in the same
		// startDate, endDate order.
		Codec.writeDate(stream, startDate);
		Codec.writeDate(stream, endDate);
		Codec.writeUtf16String(stream, kind);
		Codec.writeUtf16String(stream, description);
		Codec.writeUInt32(stream, amount);
	}

	@Override
	public final int bodySize() {
		// The terms follow writeBody's order: two for the dates, two for the strings, then one for
		// the int.
		int size = Codec.sizeOfFlag();
		size += Codec.sizeOfFlag();
		size += Codec.stringSize(kind);
		size += Codec.stringSize(description);
		size += Codec.sizeOfInt();
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		startDate = Codec.readDate(stream);
		endDate = Codec.readDate(stream);
		kind = Codec.readUtf16String(stream);
		description = Codec.readUtf16String(stream);
		amount = Codec.readUInt32(stream);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new CounterRecord8();
	}

	@Override
	public final int readBody(final WireStream stream) throws IOException {
		// The reply alternates five unsigned 32-bit reads with five long reads, starting with
		// balance. Each call must keep its place in this sequence for the values to land in the
		// right fields.
		balance = Codec.readUInt32(stream);
		fee = Codec.readLong(stream);
		tax = Codec.readUInt32(stream);
		discount = Codec.readLong(stream);
		credit = Codec.readUInt32(stream);
		debit = Codec.readLong(stream);
		reserve = Codec.readUInt32(stream);
		bonus = Codec.readLong(stream);
		penalty = Codec.readUInt32(stream);
		total = Codec.readLong(stream);
		// The total is 5 × sizeOfInt() + 5 × sizeOfLong(), with one term per read above in the
		// same alternating order.
		int size = Codec.sizeOfInt();
		size += Codec.sizeOfLong();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfLong();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfLong();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfLong();
		size += Codec.sizeOfInt();
		size += Codec.sizeOfLong();
		return size;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 5296;
	}

	@Override
	public final int getMessageVersion() {
		return 2;
	}
}
