/*
 * Fixed-size footer of four unsigned 32-bit values, written and read in the same order: sequence,
 * flags, reserved, length.
 */
package messaging.api.abstractapi;

public final class MessageFooter implements BinaryRecord
	{               
        public long sequence;
        public long flags;
        public long reserved;
        public long length;
		public MessageFooter()
		{
            this.sequence = 0;
            this.flags = 0;
            this.reserved = 0;
            this.length = 0;
		}
		/**
		 * Four UInt32 fields at 4 bytes each give the constant 16.
		 */
		public final int bodySize()
		{
			return 16; 
		}
		/**
		 * Field order here must match readBody exactly, since nothing on the wire marks which
		 * value is which.
		 */
		public final void writeBody(WireStream output) throws java.io.IOException
		{
            messaging.api.abstractapi.Codec.writeUInt32(output, this.sequence);
            messaging.api.abstractapi.Codec.writeUInt32(output, this.flags);
            messaging.api.abstractapi.Codec.writeUInt32(output, this.reserved);
            messaging.api.abstractapi.Codec.writeUInt32(output, this.length);
		}
		/**
		 * Returns the fixed 16, matching bodySize, rather than a count of the bytes actually
		 * consumed.
		 */
		public final int readBody(WireStream input) throws java.io.IOException
		{
            this.sequence = messaging.api.abstractapi.Codec.readUInt32(input);
            this.flags = messaging.api.abstractapi.Codec.readUInt32(input);
            this.reserved = messaging.api.abstractapi.Codec.readUInt32(input);
            this.length = messaging.api.abstractapi.Codec.readUInt32(input);
            messaging.api.abstractapi.Codec.sizeOfInt();
            messaging.api.abstractapi.Codec.sizeOfInt();
            messaging.api.abstractapi.Codec.sizeOfInt();
            messaging.api.abstractapi.Codec.sizeOfInt();
            return 16;
		}
	}
