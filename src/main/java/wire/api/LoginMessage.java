/*
 * Login message with id 4368 and version 8, carrying a user name and a domain as bounded UTF-16
 * strings, an unsigned 32-bit expiry and two boolean flags. writeBody and readRequest share one
 * field order and the bounds 10 and 12, and bodySize adds the codec's size for each field in that
 * order. readBody consumes nothing and returns zero.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class LoginMessage extends AbstractMessage
{
	/**
	 * All three presets share their last four arguments and differ only in the first.
	 */
	public static final Settings TYPE_PLAIN = new Settings(0, true, false, true, true);
	public static final Settings TYPE_SECURE = new Settings(1, true, false, true, true);
	public static final Settings TYPE_BINARY = new Settings(2, true, false, true, true);
	public LoginMessage()
	{
		
	}
	public int getMessageId()
	{
		return 4368;
	}
	public int getMessageVersion()
	{
		return 8;
	}
	public String userName;
	public String domain;
	public long expiry;
	public boolean remember;
	public boolean autoLogin;
	public void writeBody(WireStream output) throws java.io.IOException
{
    messaging.api.abstractapi.Codec.writeUtf16StringBounded(output, this.userName, 10);
    messaging.api.abstractapi.Codec.writeUtf16StringBounded(output, this.domain, 12);
    messaging.api.abstractapi.Codec.writeUInt32(output, this.expiry);
    messaging.api.abstractapi.Codec.writeBoolean(output, this.remember);
    messaging.api.abstractapi.Codec.writeBoolean(output, this.autoLogin);
}

    public BinaryRecord newBody()
{
    return new SettingsRecord();
}

    public int readBody(WireStream input)
{
// not implemented.
return 0;
}

    public int readRequest(WireStream input) throws java.io.IOException
{
    this.userName = messaging.api.abstractapi.Codec.readUtf16StringBounded(input, 10);
    this.domain = messaging.api.abstractapi.Codec.readUtf16StringBounded(input, 12);
    this.expiry = messaging.api.abstractapi.Codec.readUInt32(input);
    this.remember = messaging.api.abstractapi.Codec.readBoolean(input);
    this.autoLogin = messaging.api.abstractapi.Codec.readBoolean(input);
    // The size is recomputed from the decoded strings, so it reflects the values just read.
    return bodySize();
}

    public int bodySize()
{
    // Each boolean is sized with sizeOfSmallInt and the expiry with sizeOfInt, following
    // writeBoolean and writeUInt32 in writeBody.
    return 0 + messaging.api.abstractapi.Codec.utf16StringSize(this.userName, 10) + messaging.api.abstractapi.Codec.utf16StringSize(this.domain, 12) + messaging.api.abstractapi.Codec.sizeOfInt() + messaging.api.abstractapi.Codec.sizeOfSmallInt() + messaging.api.abstractapi.Codec.sizeOfSmallInt();

}

}
