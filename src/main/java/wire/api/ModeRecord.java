/*
 * Declares a field-less message with a fixed id and version and four public Settings constants
 * numbered 0 to 3. Reading, writing and sizing all move no data, and every size method reports
 * zero bytes.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class ModeRecord extends AbstractMessage {
    /**
     * Kinds 0 to 2 share one flag pattern, and kind 3 differs from them only in its last two
     * flags.
     */
    public static final Settings KIND_FIRST = 
        new Settings(0, false, false, true, false);
    public static final Settings KIND_SECOND = 
        new Settings(1, false, false, true, false);
    public static final Settings KIND_THIRD = 
        new Settings(2, false, false, true, false);
    public static final Settings KIND_FOURTH = 
        new Settings(3, false, false, false, true);

    public ModeRecord() {}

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
        return 5156;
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
        // newBody still returns a new StringRecord3 on each call.
        return new StringRecord3();
    }

    @Override
    public final int getMessageVersion() {
        return 1;
    }
}
