/*
 * Encodes and decodes one request message and reads its reply fields through the shared Codec
 * helpers. writeBody and readRequest handle the same six request fields in the same order, and
 * bodySize sums a size term for each of those six. readRequest returns that sum, computed after
 * decoding. newBody supplies a fresh LedgerRecord for the reply. readBody fills the ten reply
 * fields from the stream and returns the bytes it counted.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class AccountRecord3 extends AbstractMessage {

	public static final Settings LAYOUT = new Settings(0, true, true, false, true); 

	public String primaryId;

	public String secondaryId;

	public Date createdDate;

	public Date updatedDate;

	public int status;

	private boolean active;

	public String ownerName;

	public String email;

	public String phone;

	public String street;

	public String city;

	public String region;

	public String postcode;

	private int rank;

	public String country;

	public String notes;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// The stream carries no field names, so this order must match readRequest exactly;
		// swapping two writes would shift every later value on read.
		Codec.writeUtf16String(stream, primaryId);
		// The bound 50 is repeated in bodySize and readRequest, and changing one without the
		// others makes the sizes and decoded strings disagree.
		Codec.writeUtf16StringBounded(stream, secondaryId, 50);
		Codec.writeDate(stream, createdDate);
		Codec.writeDate(stream, updatedDate);
		Codec.writeInt(stream, status);
		Codec.writeBoolean(stream, active);
	}

	@Override
	public final int bodySize() {
		// primaryId is measured with the unbounded stringSize, matching the unbounded
		// writeUtf16String call for the same field.
		int size = Codec.stringSize(primaryId);
		size += Codec.utf16StringSize(secondaryId, 50);
		size += Codec.sizeOfFlag();
		size += Codec.sizeOfFlag();
		size += Codec.sizeOfUInt();
		size += Codec.sizeOfSmallInt();
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		primaryId = Codec.readUtf16String(stream);
		secondaryId = Codec.readUtf16StringBounded(stream, 50);
		createdDate = Codec.readDate(stream);
		updatedDate = Codec.readDate(stream);
		status = Codec.readInt(stream);
		active = Codec.readBoolean(stream);
		// The count is recomputed from the decoded fields by bodySize, not taken from the stream
		// position.
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new LedgerRecord();
	}

	@Override
	public final int readBody(final WireStream stream) throws IOException {
		// Ten reply fields are read in fixed order, and each string has its own bound, from 5 for
		// street up to 61 for email.
		ownerName = Codec.readUtf16StringBounded(stream, 50);
		email = Codec.readUtf16StringBounded(stream, 61);
		phone = Codec.readUtf16StringBounded(stream, 30);
		street = Codec.readUtf16StringBounded(stream, 5);
		city = Codec.readUtf16StringBounded(stream, 10);
		region = Codec.readUtf16StringBounded(stream, 21);
		postcode = Codec.readUtf16StringBounded(stream, 21);
		rank = Codec.readInt(stream);
		country = Codec.readUtf16StringBounded(stream, 50);
		notes = Codec.readUtf16StringBounded(stream, 30);
		// Each size term repeats the bound of the matching read above: street uses 5 in both
		// places, email 61. Changing a bound in only one half makes the reported count drift from
		// what was read.
		int size = Codec.utf16StringSize(ownerName, 50);
		size += Codec.utf16StringSize(email, 61);
		size += Codec.utf16StringSize(phone, 30);
		size += Codec.utf16StringSize(street, 5);
		size += Codec.utf16StringSize(city, 10);
		size += Codec.utf16StringSize(region, 21);
		size += Codec.utf16StringSize(postcode, 21);
		size += Codec.sizeOfUInt();
		size += Codec.utf16StringSize(country, 50);
		size += Codec.utf16StringSize(notes, 30);
		return size;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 238;
	}

	@Override
	public final int getMessageVersion() {
		return 20;
	}
}
