package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class AddressRecord implements BinaryRecord {
    public long clientId;
    public String accountNo = "";
    public long age;
    public Date birthDate;
    public long bonus;
    public String city = "";
    public long clicks;
    public String clientNo = "";
    public String country = "";
    public long district;
    public String firstName = "";
    public long hits;
    public Date joinDate;
    public long lastLogin;
    public String lastName = "";
    public String name = "";
    public String nickname = "";
    public String owner = "";
    public long points;
    public long rating;
    public long registeredAt;
    public long visits;
    public String zipCode = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        clientId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        accountNo = Codec.readUtf16String(in);
        size += Codec.stringSize(accountNo);
        age = Codec.readLong(in);
        size += Codec.sizeOfLong();
        birthDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        bonus = Codec.readLong(in);
        size += Codec.sizeOfLong();
        city = Codec.readUtf16String(in);
        size += Codec.stringSize(city);
        clicks = Codec.readLong(in);
        size += Codec.sizeOfLong();
        clientNo = Codec.readUtf16String(in);
        size += Codec.stringSize(clientNo);
        country = Codec.readUtf16String(in);
        size += Codec.stringSize(country);
        district = Codec.readLong(in);
        size += Codec.sizeOfLong();
        firstName = Codec.readUtf16String(in);
        size += Codec.stringSize(firstName);
        hits = Codec.readLong(in);
        size += Codec.sizeOfLong();
        joinDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        lastLogin = Codec.readLong(in);
        size += Codec.sizeOfLong();
        lastName = Codec.readUtf16String(in);
        size += Codec.stringSize(lastName);
        name = Codec.readUtf16String(in);
        size += Codec.stringSize(name);
        nickname = Codec.readUtf16String(in);
        size += Codec.stringSize(nickname);
        owner = Codec.readUtf16String(in);
        size += Codec.stringSize(owner);
        points = Codec.readLong(in);
        size += Codec.sizeOfLong();
        rating = Codec.readLong(in);
        size += Codec.sizeOfLong();
        registeredAt = Codec.readLong(in);
        size += Codec.sizeOfLong();
        visits = Codec.readLong(in);
        size += Codec.sizeOfLong();
        zipCode = Codec.readUtf16String(in);
        size += Codec.stringSize(zipCode);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, clientId);
        Codec.writeUtf16String(out, accountNo);
        Codec.writeLong(out, age);
        Codec.writeDate(out, birthDate);
        Codec.writeLong(out, bonus);
        Codec.writeUtf16String(out, city);
        Codec.writeLong(out, clicks);
        Codec.writeUtf16String(out, clientNo);
        Codec.writeUtf16String(out, country);
        Codec.writeLong(out, district);
        Codec.writeUtf16String(out, firstName);
        Codec.writeLong(out, hits);
        Codec.writeDate(out, joinDate);
        Codec.writeLong(out, lastLogin);
        Codec.writeUtf16String(out, lastName);
        Codec.writeUtf16String(out, name);
        Codec.writeUtf16String(out, nickname);
        Codec.writeUtf16String(out, owner);
        Codec.writeLong(out, points);
        Codec.writeLong(out, rating);
        Codec.writeLong(out, registeredAt);
        Codec.writeLong(out, visits);
        Codec.writeUtf16String(out, zipCode);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(accountNo);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(city);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(clientNo);
        size += Codec.stringSize(country);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(firstName);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(lastName);
        size += Codec.stringSize(name);
        size += Codec.stringSize(nickname);
        size += Codec.stringSize(owner);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(zipCode);
        return size;
    }
}
