package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class NewClientInfo implements BinaryRecord {
    public long cpuSocketCount;
    public double localOnlySize;
    public long localOnlySizeType;
    public long localVdrSize;
    public long machineCount;
    public long mailboxCount;
    public long nativeSize;
    public long remoteVdrSize;
    public long replicationCount;
    public long replicationSize;
    public byte[] tools;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        cpuSocketCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        localOnlySize = Codec.readDouble(in);
        size += Codec.sizeOfDouble();
        localOnlySizeType = Codec.readLong(in);
        size += Codec.sizeOfLong();
        localVdrSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        machineCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        mailboxCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        nativeSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        remoteVdrSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        replicationCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        replicationSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        tools = Codec.readByteArray(in);
        size += Codec.byteArraySize(tools);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, cpuSocketCount);
        Codec.writeDouble(out, localOnlySize);
        Codec.writeLong(out, localOnlySizeType);
        Codec.writeLong(out, localVdrSize);
        Codec.writeLong(out, machineCount);
        Codec.writeLong(out, mailboxCount);
        Codec.writeLong(out, nativeSize);
        Codec.writeLong(out, remoteVdrSize);
        Codec.writeLong(out, replicationCount);
        Codec.writeLong(out, replicationSize);
        Codec.writeByteArray(out, tools);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfDouble();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.byteArraySize(tools);
        return size;
    }
}
