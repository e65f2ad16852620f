/*
 * Configuration message with id 484 and version 6, carrying a sequence number, an enabled flag and
 * three length-bounded UTF-16 strings. writeBody and readRequest walk the fields in one order with
 * the bounds 12, 50 and 10, and bodySize reports the encoded length. readBody reads nothing and
 * returns zero.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class ConfigMessage extends AbstractMessage
{
	/**
	 * The three presets differ only in their first and fourth arguments.
	 */
	public static final Settings TYPE_PLAIN = new Settings(0, true, false, true, true);
	public static final Settings TYPE_SECURE = new Settings(1, true, false, false, true);
	public static final Settings TYPE_BINARY = new Settings(2, true, false, false, true);
	public ConfigMessage()
	{
		
	}
	public int getMessageId()
	{
		return 484;
	}
	public int getMessageVersion()
	{
		return 6;
	}
	public long sequence;
	public boolean enabled;
	public String serverName;
	/**
	 * Private, so within this class it is set only by readRequest and used only by writeBody and
	 * bodySize.
	 */
	private String password;
	public String realm;
	public void writeBody(WireStream output) throws java.io.IOException
{
    messaging.api.abstractapi.Codec.writeUInt32(output, this.sequence);
    messaging.api.abstractapi.Codec.writeBoolean(output, this.enabled);
    messaging.api.abstractapi.Codec.writeUtf16StringBounded(output, this.serverName, 12);
    messaging.api.abstractapi.Codec.writeUtf16StringBounded(output, this.password, 50);
    messaging.api.abstractapi.Codec.writeUtf16StringBounded(output, this.realm, 10);
}

    public BinaryRecord newBody()
{
    return new AccountRecord9();
}

    public int readBody(WireStream input)
{
// not implemented.
return 0;
}

    public int readRequest(WireStream input) throws java.io.IOException
{
    this.sequence = messaging.api.abstractapi.Codec.readUInt32(input);
    this.enabled = messaging.api.abstractapi.Codec.readBoolean(input);
    this.serverName = messaging.api.abstractapi.Codec.readUtf16StringBounded(input, 12);
    this.password = messaging.api.abstractapi.Codec.readUtf16StringBounded(input, 50);
    this.realm = messaging.api.abstractapi.Codec.readUtf16StringBounded(input, 10);
    return bodySize();
}

    public int bodySize()
{
    messaging.api.abstractapi.Codec.sizeOfInt();
    messaging.api.abstractapi.Codec.sizeOfSmallInt();
    // The fixed 8 covers the sequence and the flag; each string size uses the writer's bound, so a
    // changed bound must change in all three methods.
    return 8 + messaging.api.abstractapi.Codec.utf16StringSize(this.serverName, 12) + messaging.api.abstractapi.Codec.utf16StringSize(this.password, 50) + messaging.api.abstractapi.Codec.utf16StringSize(this.realm, 10);

}

}
