/*
 * Writes two unbounded UTF-16 strings, headerText then footerText, as its request and reads them
 * back the same way. The reply is one more unbounded string, stored in the private middleText.
 * readBody returns the stringSize of that string. newBody supplies a new AccountRecord11.
 */
package wire.api;

import java.io.IOException;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class StringPairRecord extends AbstractMessage {

	public static final Settings LAYOUT = new Settings(0, true, true, false, true); 

	public String headerText;

	public String footerText;

	private String middleText;

	@Override
	public final void writeBody(final WireStream stream) throws IOException {
		// The strings are decoded by position, so headerText must come before footerText here and
		// in readRequest.
		Codec.writeUtf16String(stream, headerText);
		Codec.writeUtf16String(stream, footerText);
	}

	@Override
	public final int bodySize() {
		int size = Codec.stringSize(headerText);
		size += Codec.stringSize(footerText);
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) throws IOException {
		headerText = Codec.readUtf16String(stream);
		footerText = Codec.readUtf16String(stream);
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new AccountRecord11();
	}

	@Override
	public final int readBody(final WireStream stream) throws IOException {
		middleText = Codec.readUtf16String(stream);
		// The size is measured after the read, so the count reflects the string actually decoded.
		int size = Codec.stringSize(middleText);
		return size;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 5946;
	}

	@Override
	public final int getMessageVersion() {
		return 1;
	}
}
