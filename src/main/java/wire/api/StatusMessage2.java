/*
 * Status message with id 5150 and version 1, holding two separate field groups. The request group
 * (sequence, session, user, start and end times, an address, a status code and flags) is decoded
 * by readRequest, encoded by writeBody in the same order and measured by bodySize. The body group
 * (device id, token, host, timeout, locale, version, retry count, priority and a creation date) is
 * decoded only by readBody, which returns the size of what it read. Strings in both groups are
 * unbounded UTF-16, except the address, an ASCII string bounded at 50.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

public final class StatusMessage2 extends AbstractMessage
{
	public static final Settings TYPE_PLAIN = new Settings(0, true, false, false, false);
	public static final Settings TYPE_SECURE;
	public static final Settings TYPE_BINARY;
	static
	{
		new Settings(1, true, true, true, false);
		TYPE_SECURE = new Settings(2, true, true, false, true);
		TYPE_BINARY = new Settings(3, false, false, false, true);
	}
	public StatusMessage2()
	{
		
	}
	public int getMessageId()
	{
		return 5150;
	}
	public int getMessageVersion()
	{
		return 1;
	}
	public long sequence;
	private String sessionId;
    private String userName;
	private long startTime;
	private String address;
	private long endTime;
	private int statusCode;
	private int flags;
	public long deviceId;
	private String token;
    public String hostName;
    private long timeout;
    public String locale;
    public long version;
    public int retryCount;
    public int priority;
    public java.util.Date createdAt;
    /**
     * Reads the request group in wire order and returns bodySize computed from the new values.
     */
    public int readRequest(WireStream input) throws java.io.IOException
{
    this.sequence = messaging.api.abstractapi.Codec.readUInt32(input);
    this.sessionId = messaging.api.abstractapi.Codec.readUtf16String(input);
    this.userName = messaging.api.abstractapi.Codec.readUtf16String(input);
    this.startTime = messaging.api.abstractapi.Codec.readUInt32(input);
    this.address = messaging.api.abstractapi.Codec.readAsciiString(input, 50);
    this.endTime = messaging.api.abstractapi.Codec.readUInt32(input);
    this.statusCode = messaging.api.abstractapi.Codec.readInt(input);
    this.flags = messaging.api.abstractapi.Codec.readInt(input);
    return bodySize();
}

    public int bodySize()
{
    messaging.api.abstractapi.Codec.sizeOfInt();
    // The leading 4 covers the sequence, the two sizeOfInt terms the start and end times, and the
    // two sizeOfUInt terms the status code and flags, so the terms follow writeBody order.
    return 4 + messaging.api.abstractapi.Codec.stringSize(sessionId) + messaging.api.abstractapi.Codec.stringSize(userName) + messaging.api.abstractapi.Codec.sizeOfInt() + messaging.api.abstractapi.Codec.asciiStringSize(address, 50) + messaging.api.abstractapi.Codec.sizeOfInt() + messaging.api.abstractapi.Codec.sizeOfUInt() + messaging.api.abstractapi.Codec.sizeOfUInt();

}

    public void writeBody(WireStream output) throws java.io.IOException
{
    messaging.api.abstractapi.Codec.writeUInt32(output, this.sequence);
    messaging.api.abstractapi.Codec.writeUtf16String(output, this.sessionId);
    messaging.api.abstractapi.Codec.writeUtf16String(output, this.userName);
    messaging.api.abstractapi.Codec.writeUInt32(output, this.startTime);
    // The address must use the same ASCII codec and bound of 50 as readRequest and bodySize, or
    // the three would disagree on its length.
    messaging.api.abstractapi.Codec.writeAsciiString(output, this.address, 50);
    messaging.api.abstractapi.Codec.writeUInt32(output, this.endTime);
    messaging.api.abstractapi.Codec.writeInt(output, this.statusCode);
    messaging.api.abstractapi.Codec.writeInt(output, this.flags);
}

    public BinaryRecord newBody()
{
    return new RangeRecord();
}

    public int readBody(WireStream input) throws java.io.IOException
{
    this.deviceId = messaging.api.abstractapi.Codec.readUInt32(input);
    this.token = messaging.api.abstractapi.Codec.readUtf16String(input);
    this.hostName = messaging.api.abstractapi.Codec.readUtf16String(input);
    this.timeout = messaging.api.abstractapi.Codec.readUInt32(input);
    this.locale = messaging.api.abstractapi.Codec.readUtf16String(input);
    this.version = messaging.api.abstractapi.Codec.readUInt32(input);
    this.retryCount = messaging.api.abstractapi.Codec.readInt(input);
    this.priority = messaging.api.abstractapi.Codec.readInt(input);
    this.createdAt = messaging.api.abstractapi.Codec.readDate(input);
    messaging.api.abstractapi.Codec.sizeOfInt();
    // Terms follow the read order: 4 for the device id, string sizes for token, host and locale,
    // sizeOfInt for timeout and version, sizeOfUInt for retry count and priority, and sizeOfDate
    // for the creation date.
    return 4 + messaging.api.abstractapi.Codec.stringSize(this.token) + messaging.api.abstractapi.Codec.stringSize(this.hostName) + messaging.api.abstractapi.Codec.sizeOfInt() + messaging.api.abstractapi.Codec.stringSize(this.locale) + messaging.api.abstractapi.Codec.sizeOfInt() + messaging.api.abstractapi.Codec.sizeOfUInt() + messaging.api.abstractapi.Codec.sizeOfUInt() + messaging.api.abstractapi.Codec.sizeOfDate();
}

}
