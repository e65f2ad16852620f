/*
 * Converts a device descriptor between fields and a WireStream with Codec: four strings, one
 * unsigned 32-bit value and two dates. readRequest, writeBody and bodySize all handle them in the
 * same order. readRequest returns bodySize() computed from the strings just read, so the result
 * grows with their lengths while the uptime and date terms stay fixed. readBody reads nothing and
 * returns 0.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;
import java.util.Date;

/**
 * Device descriptor with four strings, a 32-bit value and two dates.
 */
public final class DeviceInfo extends AbstractMessage {

  /**
   * KIND_BASIC takes index 0 in a field initializer, which runs before the static block below
   * creates index 1.
   */
  public static final Settings KIND_BASIC =
      new Settings(0, true, false, false, false);

  private String model;
  public String osName;
  public String firmware;
  public String vendor;
  public long uptime;
  private Date bootTime;
  private Date lastSeen;

  static {
    // Settings index 1 is constructed but not kept.
    new Settings(1, true, false, false, true);
  }

  @Override
  public int getMessageId() {
    return 5164;
  }

  @Override
  public int getMessageVersion() {
    return 3;
  }

  @Override
  public int readRequest(WireStream wire) throws IOException {
    model = Codec.readUtf16String(wire);
    osName = Codec.readUtf16String(wire);
    firmware = Codec.readUtf16String(wire);
    vendor = Codec.readUtf16String(wire);
    uptime = Codec.readUInt32(wire);
    bootTime = Codec.readDate(wire);
    lastSeen = Codec.readDate(wire);
    return bodySize();
  }

  /**
   * Consumes no bytes from the stream and reports 0.
   */
  @Override
  public int readBody(WireStream wire) {
    return 0;
  }

  @Override
  public void writeBody(WireStream wire) throws IOException {
    Codec.writeUtf16String(wire, model);
    Codec.writeUtf16String(wire, osName);
    Codec.writeUtf16String(wire, firmware);
    Codec.writeUtf16String(wire, vendor);
    Codec.writeUInt32(wire, uptime);
    Codec.writeDate(wire, bootTime);
    Codec.writeDate(wire, lastSeen);
  }

  @Override
  public int bodySize() {
    int total = 0;
    // Only the four string terms depend on field values; the size calls for uptime and the dates
    // take no argument.
    total += Codec.stringSize(model);
    total += Codec.stringSize(osName);
    total += Codec.stringSize(firmware);
    total += Codec.stringSize(vendor);
    total += Codec.sizeOfUInt32();
    total += Codec.sizeOfDate();
    total += Codec.sizeOfDate();
    return total;
  }

  @Override
  public BinaryRecord newBody() {
    return new ContactRecord3();
  }
}
