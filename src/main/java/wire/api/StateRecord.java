/*
 * Declares a field-less message with a fixed id and version and five public Settings kinds
 * numbered 0 to 4. Every read, write and size method moves no data and reports zero.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class StateRecord extends AbstractMessage {
    /**
     * Kinds 0 to 2 share one flag pattern, while kinds 3 and 4 each differ from it in the last two
     * flags.
     */
    public static final Settings KIND_ZERO = 
        new Settings(0, false, false, true, false);
    public static final Settings KIND_ONE = 
        new Settings(1, false, false, true, false);
    public static final Settings KIND_TWO = 
        new Settings(2, false, false, true, false);
    public static final Settings KIND_THREE = 
        new Settings(3, false, false, false, true);
    public static final Settings KIND_FOUR = 
        new Settings(4, false, false, true, true);

    public StateRecord() {}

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
        return 5158;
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
        // Still returns a new NamedRecord3 as its body object.
        return new NamedRecord3();
    }

    @Override
    public final int getMessageVersion() {
        return 2;
    }
}
