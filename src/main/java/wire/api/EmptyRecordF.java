package wire.api;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

/**
 * A record with no fields: it writes nothing, reads nothing and reports zero length.
 */
public final class EmptyRecordF implements BinaryRecord {
   @Override public final int size() {
      return 0;
   }

   @Override public final void writeFields( WireStream stream ) {
   }

   @Override public final int readPrefix( WireStream buf ) {
      return 0;
   }
}
