/*
 * Describes a message with no request fields: writeBody writes nothing, bodySize is 0, and
 * readRequest reads nothing before returning that 0. readBody likewise consumes no bytes, and
 * newBody supplies a new NamedValueRecord.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class EmptyRecord2 extends AbstractMessage {

	public static final Settings LAYOUT = new Settings(0, false, false, false, true); 

	@Override
	public final void writeBody(final WireStream stream) {
	}

	@Override
	public final int bodySize() {
		// No terms are added, so the result is always 0.
		int size = 0;
		return size;
	}

	@Override
	public final int readRequest(final WireStream stream) {
		return bodySize();
	}

	@Override
	public final BinaryRecord newBody() {
		return new NamedValueRecord();
	}

	@Override
	public final int readBody(final WireStream stream) {
		return 0;
	}
	// meta-data methods (present for every message)

	@Override
	public final int getMessageId() {
		return 4446;
	}

	@Override
	public final int getMessageVersion() {
		return 1;
	}
}
