/*
 * Record type with no body: it reports zero size, writes nothing and consumes nothing when read.
 */
package wire.api;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

public final class EmptyRecordA implements BinaryRecord {
   @Override public final int bodySize() {
      return 0;
   }

   @Override public final void writeBody( WireStream stream ) {
   }

   @Override public final int readBody( WireStream buf ) {
      return 0;
   }
}
