package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * One server entry of a virtual-machine host: its account, folders and data centre.
 */
public class ServerAccount implements BinaryRecord {
    public long accountId;
    public long createdTime;
    public String name = "";
    public String email = "";
    public String city = "";
    public String region = "";
    public String nickname = "";
    public String phone = "";
    public long quota;
    public long balance;
    public long limit;
    public long loginCount;
    public long lastLogin;
    public long usage;
    public long dependentCount;
    public long datacenterId;
    public String datacenterName = "";
    public String datacenterPath = "";
    public String vcenterHost = "";
    public String vcenterName = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        accountId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        createdTime = Codec.readLong(in);
        size += Codec.sizeOfLong();
        name = Codec.readUtf16String(in);
        size += Codec.stringSize(name);
        email = Codec.readUtf16String(in);
        size += Codec.stringSize(email);
        city = Codec.readUtf16String(in);
        size += Codec.stringSize(city);
        region = Codec.readUtf16String(in);
        size += Codec.stringSize(region);
        nickname = Codec.readUtf16String(in);
        size += Codec.stringSize(nickname);
        phone = Codec.readUtf16String(in);
        size += Codec.stringSize(phone);
        quota = Codec.readLong(in);
        size += Codec.sizeOfLong();
        balance = Codec.readLong(in);
        size += Codec.sizeOfLong();
        limit = Codec.readLong(in);
        size += Codec.sizeOfLong();
        loginCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        lastLogin = Codec.readLong(in);
        size += Codec.sizeOfLong();
        usage = Codec.readLong(in);
        size += Codec.sizeOfLong();
        dependentCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        datacenterId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        datacenterName = Codec.readUtf16String(in);
        size += Codec.stringSize(datacenterName);
        datacenterPath = Codec.readUtf16String(in);
        size += Codec.stringSize(datacenterPath);
        vcenterHost = Codec.readUtf16String(in);
        size += Codec.stringSize(vcenterHost);
        vcenterName = Codec.readUtf16String(in);
        size += Codec.stringSize(vcenterName);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, accountId);
        Codec.writeLong(out, createdTime);
        Codec.writeUtf16String(out, name);
        Codec.writeUtf16String(out, email);
        Codec.writeUtf16String(out, city);
        Codec.writeUtf16String(out, region);
        Codec.writeUtf16String(out, nickname);
        Codec.writeUtf16String(out, phone);
        Codec.writeLong(out, quota);
        Codec.writeLong(out, balance);
        Codec.writeLong(out, limit);
        Codec.writeLong(out, loginCount);
        Codec.writeLong(out, lastLogin);
        Codec.writeLong(out, usage);
        Codec.writeLong(out, dependentCount);
        Codec.writeLong(out, datacenterId);
        Codec.writeUtf16String(out, datacenterName);
        Codec.writeUtf16String(out, datacenterPath);
        Codec.writeUtf16String(out, vcenterHost);
        Codec.writeUtf16String(out, vcenterName);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(name);
        size += Codec.stringSize(email);
        size += Codec.stringSize(city);
        size += Codec.stringSize(region);
        size += Codec.stringSize(nickname);
        size += Codec.stringSize(phone);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(datacenterName);
        size += Codec.stringSize(datacenterPath);
        size += Codec.stringSize(vcenterHost);
        size += Codec.stringSize(vcenterName);
        return size;
    }
}
