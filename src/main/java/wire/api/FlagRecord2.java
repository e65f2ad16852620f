/*
 * Defines a message with a fixed id and version and no body fields: reading consumes nothing,
 * writing emits nothing, and every size it reports is zero.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class FlagRecord2 extends AbstractMessage {
    public static final Settings KIND = 
        new Settings(0, false, false, true, true);

    public FlagRecord2() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int getMessageId() {
        return 636;
    }

    @Override
    public final void writeBody(WireStream out) {
    }

    @Override
    public final int bodySize() {
        int size = 0;
        return size;
    }

    @Override
    public final BinaryRecord newBody() {
        // Even with no fields, it still supplies a new TextFieldsRecord as its body object.
        return new TextFieldsRecord();
    }

    @Override
    public final int getMessageVersion() {
        return 1;
    }
}
