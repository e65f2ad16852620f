package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6026, version 1. Data centre groups: DESCRIPTOR adds, DESCRIPTOR_C updates, DESCRIPTOR_D
 * and DESCRIPTOR_E list them.
 */
public final class CounterRecord5 extends AbstractMessage {
    public static final Settings DESCRIPTOR = new Settings(0, false, false, true, false);
    public static final Settings DESCRIPTOR_B = new Settings(1, false, false, true, false);
    public static final Settings DESCRIPTOR_C = new Settings(2, false, false, true, false);
    public static final Settings DESCRIPTOR_D = new Settings(3, false, false, false, true);
    public static final Settings DESCRIPTOR_E = new Settings(4, false, false, false, true);
    public static final Settings DESCRIPTOR_ADD = DESCRIPTOR;
    public static final Settings DESCRIPTOR_UPDATE = DESCRIPTOR_C;
    public static final Settings DESCRIPTOR_QUERY = DESCRIPTOR_D;

    // The reply records, under the names the screens read them by.

    @Override
    public int readBody(WireStream in) throws IOException {
        return 0;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
    }

    @Override
    public int bodySize() {
        return 0;
    }

    @Override
    public BinaryRecord newBody() {
        return new AddressRecord2();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6026;
    }
}
