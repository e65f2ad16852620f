/*
 * Sixteen-byte message header: four check bytes followed by total, counter and extra as unsigned
 * 32-bit values. The check bytes are rebuilt on construction and on every setter call, then
 * written as they are. On read, a wrong leading marker is rejected, while a checksum mismatch only
 * prints a warning.
 */
package messaging.api.abstractapi;

public final class MessageHeader implements BinaryRecord
	{
		
		private byte[] checksumBytes;
		public long counter;
		public long total;
		private long extra;
        public int type;      
		/**
		 * Each setter refreshes the check bytes after assigning; writing the public fields
		 * directly leaves the bytes stale until a setter runs.
		 */
		public final void setCounter(long count)
		{
			this.counter = count;
			updateChecksum();
		}
		public final void setExtra(long extra)
		{
			this.extra = extra;
			updateChecksum();
		}
		public final void setTotal(long total)
		{
			this.total = total;
			updateChecksum();
		}
		public final void setType(int type)
		{
			this.type = type;
			updateChecksum();
		}
		// marker byte, negated checksum, then the type split over two bytes
		private void updateChecksum()
		{
			checksumBytes[0] = (byte)255;			
			// Example: type 7, counter 1, total 2 and extra 0 sum to 10, so byte 1 holds -10 and
			// bytes 2 and 3 hold 7 and 0.
			long checksum = (type + counter + extra + total) % 256;
			checksumBytes[1] = (byte)(-checksum);
			checksumBytes[2] = (byte)(type % 255);
			checksumBytes[3] = (byte)((type >> 8) % 255);
		}
		public MessageHeader()
		{
			// Allocated before updateChecksum runs, because that method writes into it.
			this.checksumBytes = new byte[4];
			this.counter = 0;
			this.total = 0;
			this.extra = 0;
			updateChecksum();
		}
		public int bodySize()
		{
			return 16;
		}
		public void writeBody(WireStream output) throws java.io.IOException
		{
			output.writeByte(this.checksumBytes[0]);
			output.writeByte(this.checksumBytes[1]);
			output.writeByte(this.checksumBytes[2]);
			output.writeByte(this.checksumBytes[3]);
			// Wire order is total, counter, extra rather than declaration order, and readBody
			// follows the same order.
			messaging.api.abstractapi.Codec.writeUInt32(output, this.total);
			messaging.api.abstractapi.Codec.writeUInt32(output, this.counter);
			messaging.api.abstractapi.Codec.writeUInt32(output, this.extra);
		}

		public int readBody(WireStream input) throws java.io.IOException
		{
			this.checksumBytes[0] = input.readByte();
			if (this.checksumBytes[0] != (byte)255)
				throw new InvalidHeaderException();
			this.checksumBytes[1] = input.readByte();
			this.checksumBytes[2] = input.readByte();
			this.checksumBytes[3] = input.readByte();
			this.total = messaging.api.abstractapi.Codec.readUInt32(input);
			this.counter = messaging.api.abstractapi.Codec.readUInt32(input);
			this.extra = messaging.api.abstractapi.Codec.readUInt32(input);
			// The type is rebuilt from bytes 2 and 3 because reading leaves the type field
			// untouched.
			long checksum = (checksumBytes[2] + (checksumBytes[3] << 8) + counter + extra + total) % 256;
			if (checksumBytes[1] != (byte)(-checksum))
			{
				System.out.println("Warning: Invalid Message Header....");				
				System.out.println("Check[1]" + Byte.toString(checksumBytes[1]));
				System.out.println("Received:" + Byte.toString((byte)(-checksum)));
			}
			messaging.api.abstractapi.Codec.sizeOfInt();
			messaging.api.abstractapi.Codec.sizeOfInt();
			messaging.api.abstractapi.Codec.sizeOfInt();
			return 16;
		}
	}
