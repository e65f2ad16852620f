/*
 * Serializes a sensor sample as a positional body of 15 values: UInt32 numbers, three doubles, one
 * int and a six-byte payload. writeBody and readBody visit the fields in the same order, and
 * readBody returns whatever bodySize reports. bodySize reads no field, so its result is the same
 * for every instance.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class SensorRecord implements BinaryRecord {

    public long timestamp;
    public int sensorType;
    public byte[] payloadBytes;         // fixed length 6
    public long sequence;
    public double temperature;

    public long pressure;
    public long humidity;
    public long voltage;
    public long current;
    public double latitude;
    public long counter;

    public double longitude;
    public long uptime;
    public long sampleA;
    public long sampleB;

    @Override
    public int bodySize() {
        Codec.sizeOfInt();
        Codec.sizeOfUInt();
        Codec.sizeOfInt();

        Codec.sizeOfDouble();
        Codec.sizeOfInt();

        Codec.sizeOfInt();
        Codec.sizeOfInt();
        Codec.sizeOfInt();

        Codec.sizeOfDouble();
        Codec.sizeOfInt();
        Codec.sizeOfDouble();

        Codec.sizeOfInt();
        Codec.sizeOfInt();
        Codec.sizeOfInt();

        // all fields have a fixed width, so the record size is constant
        return 76;
    }

    @Override
    public void writeBody(WireStream output) throws IOException {
        Codec.writeUInt32(output, timestamp);
        Codec.writeInt(output, sensorType);
        // Six bytes are passed here and readFixedBytes is asked for six when reading, so the two
        // counts must stay equal.
        Codec.writeFixedBytes(output, payloadBytes, 6);
        Codec.writeUInt32(output, sequence);
        Codec.writeDouble(output, temperature);

        Codec.writeUInt32(output, pressure);
        Codec.writeUInt32(output, humidity);
        Codec.writeUInt32(output, voltage);
        Codec.writeUInt32(output, current);
        Codec.writeDouble(output, latitude);
        Codec.writeUInt32(output, counter);

        Codec.writeDouble(output, longitude);
        Codec.writeUInt32(output, uptime);
        Codec.writeUInt32(output, sampleA);
        Codec.writeUInt32(output, sampleB);
    }

    @Override
    public int readBody(WireStream input) throws IOException {
        // The order must match writeBody exactly because values carry no markers. temperature,
        // latitude and longitude are read as doubles, sensorType as an int, and the rest with
        // readUInt32.
        timestamp = Codec.readUInt32(input);
        sensorType = Codec.readInt(input);
        payloadBytes = Codec.readFixedBytes(input, 6);
        sequence = Codec.readUInt32(input);
        temperature = Codec.readDouble(input);

        pressure = Codec.readUInt32(input);
        humidity = Codec.readUInt32(input);
        voltage = Codec.readUInt32(input);
        current = Codec.readUInt32(input);
        latitude = Codec.readDouble(input);
        counter = Codec.readUInt32(input);

        longitude = Codec.readDouble(input);
        uptime = Codec.readUInt32(input);
        sampleA = Codec.readUInt32(input);
        sampleB = Codec.readUInt32(input);

        // Returns the constant from bodySize, not a count of bytes taken from the stream.
        return bodySize();
    }
}
