/*
 * Serves as a binary wire record that holds a date, a name bounded to 20 characters, two ints and
 * a description. bodySize, writeBody and readBody all follow that same field order. The class also
 * has static helpers that send a request through a MessageHandler and then either show a dialog or
 * report a yes/no answer taken from the response.
 */
package ds.operator.util;

import wire.api.ResponseList;
import wire.api.StatusEntry;
import wire.api.StatusList;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.WireStream;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.dialogs.blm.factory.PackageHeader;

import java.awt.Component;
import java.io.IOException;
import java.util.Date;

public class TimestampedRecord implements BinaryRecord
{
	/**
	 * Sends a StatusList request and reports any error it carries. It then shows the titleKey
	 * message, but only if the first response entry does not have flag 0x04 set.
	 */
	public static void executeAndShow (Component parent, MessageHandler handler, String titleKey)
	{
		StatusList record = new StatusList ();

		try
		{
			handler.sendAndRemove (record, StatusList.REQUEST_TYPE);

			ErrorDialogs.reportError (parent, record);	
		}
		catch (Exception exc)
		{
			ExceptionHandler.printException (exc);
		}

		// This check runs even when sending threw, because the exception is only printed. An empty
		// response list means no dialog is shown.
		if (record.responses.size () > 0)
		{
			StatusEntry entry = (StatusEntry)record.responses.get (0);

			// No message when flag 0x04 is set on the first entry:

			if ((entry.flags & 0x04) != 0)
				return;

			else ErrorDialogs.showMessage (parent, Messages.getString (titleKey));
		}

	}

	/**
	 * A null handler gives true. The method gives false when reportError returns 1, when no
	 * response has serial 20, or when any exception occurs. Otherwise the answer comes from the
	 * version of the first serial-20 entry.
	 */
	public static boolean isEnabledAndValid (MessageHandler handler)
	{
		if (handler == null)
			return true;

		try
		{
			ResponseList record = new ResponseList ();

			handler.sendAndRemove (record, ResponseList.REQUEST_TYPE);

			if (ErrorDialogs.reportError (null, record) == 1) {
				return false;
			}

			// The entry with serial 20 decides: valid when its value is non-zero.

			for (int i=0; i<record.responses.size (); i++)
			{
				PackageHeader response = (PackageHeader) record.responses.get (i);

				if (response.serial == 20)
				{
					long version = new Long (response.version).longValue ();

					return (version != 0);
				}
			}

			return false;
		}
		catch (Exception ex)
		{
			ExceptionHandler.printException (ex);

			return false;
		}

	}

	/**
	 * Whether the system stores native sizes.
	 */
	public static boolean supportsNativeSize (MessageHandler handler)
	{
		return isEnabledAndValid (handler);
	}

	public Date date;

	public String name;

	public int count;
	
	public int limit;

	public String description;

	@Override
	public int bodySize ()
	{
		Codec.sizeOfFlag ();

		// The size starts at 4 and then adds the bounded name, two unsigned ints and the
		// description, in the same order that writeBody uses.
		int size = 4;

		size += Codec.utf16StringSize (name, 20);
		
		size += Codec.sizeOfUInt ();
		size += Codec.sizeOfUInt ();
		size += Codec.stringSize (description);
		return size;
	}

	@Override
	public void writeBody (WireStream out) throws IOException
	{
		// The field order here must match readBody and bodySize exactly.
		Codec.writeDate (out, date);

		Codec.writeUtf16StringBounded (out, name, 20);

		Codec.writeInt (out, count);

		Codec.writeInt (out, limit);

		Codec.writeUtf16String (out, description);
	}

	@Override
	public int readBody (WireStream in) throws IOException
	{
		date = Codec.readDate (in);

		name = Codec.readUtf16StringBounded (in, 20);

		count = Codec.readInt (in);

		limit = Codec.readInt (in);
		
		description = Codec.readUtf16String (in);

		// Reports the byte count that bodySize computes for the values just read.
		return bodySize ();
	}
}
