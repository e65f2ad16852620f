package util;

import java.awt.Component;
import java.io.IOException;

import javax.swing.SwingUtilities;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Serializable record that also offers a helper
 * to request focus for a swing component.
 * 
 * 
 */
@SuppressWarnings("serial")
public class FocusHelper implements BinaryRecord {
	
	/**
	 * Requests focus on the event thread. If that fails, a retry thread keeps trying (see
	 * FocusRetryThread).
	 */
	public static void requestFocusLater(final Component component) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				boolean success = component.requestFocusInWindow();
				if (!success) {
					new FocusRetryThread(1, component).start();
				}
			}
		});		
	}
	
	// Serialized fields
	public long stamp;
	/**
	 * Serialized in declaration order; the write and read order must match.
	 */
	public String message;
	
	/**
	 * Calculates the size of serialized data
	 */
	@Override
	public int bodySize() {
		int size = 0;
		
		size += Codec.sizeOfInt(); // stamp
		size += Codec.stringSize(message);
		
		return size;		
	}

	/**
	 * Serializes the data
	 */
	@Override
	public void writeBody(WireStream stream) throws IOException {
		// Serializing all fields
		Codec.writeUInt32(stream, stamp);
		Codec.writeUtf16String(stream, message);
	}

	/**
	 * Reads fields from stream 
	 * and returns the size of deserialized data
	 */
	@Override
	public int readBody(WireStream stream) throws IOException {
		stamp = Codec.readUInt32(stream);
		message = Codec.readUtf16String(stream);
		// Returns the size computed from the fields just read.
		return bodySize();
	}
	
}
