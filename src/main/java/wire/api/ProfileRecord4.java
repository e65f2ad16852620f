/*
 * Serializes a profile body of 34 values: a bounded name, nineteen ints, ten strings and four
 * trailing ints. writeBody and readBody visit the fields in one order, and bodySize adds a term
 * for each in that order. The strings come in three forms: unbounded (address, query), bounded
 * with a per-field limit (name, user, password, domain, fragment, scheme) and fixed-width (host,
 * path, port). Most fields are private with no accessors, so they are reachable only through these
 * three methods.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class ProfileRecord4 implements BinaryRecord {
   
   private String name;
   private int flagOne;
   private int flagTwo;
   private int flagThree;
   private int flagFour;
   private int flagFive;
   private int flagSix;
   private int flagSeven;
   private int flagEight;
   private int flagNine;
   private int flagTen;
   private int flagEleven;
   private int flagTwelve;
   private int flagThirteen;
   private int flagFourteen;
   private int flagFifteen;
   private int flagSixteen;
   private int flagSeventeen;
   private int flagEighteen;
   public int count;
   public String address;
   private String host;
   public String user;
   public String password;
   public String domain;
   public String path;
   public String query;
   private String fragment;
   public String scheme;
   public String port;
   private int extraOne;
   private int extraTwo;
   private int extraThree;
   private int extraFour;

   @Override public final int bodySize() {
      int size = utf16StringSize( name, 21 );
      // Nineteen size terms follow, one each for flagOne through flagEighteen and then count.
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += stringSize( address );
      // host is fixed-width, so its term is charsToBytes(64), taken from the width alone and not
      // from host's contents; path (33) and port (65) are counted the same way.
      size += charsToBytes( 64 );
      // The bounds 64, 255, 32, 80 and 64 for user, password, domain, fragment and scheme are
      // repeated in writeBody and readBody, and each copy must match.
      size += utf16StringSize( user, 64 );
      size += utf16StringSize( password, 255 );
      size += utf16StringSize( domain, 32 );
      size += charsToBytes( 33 );
      size += stringSize( query );
      size += utf16StringSize( fragment, 80 );
      size += utf16StringSize( scheme, 64 );
      size += charsToBytes( 65 );
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      return size;
   }

   /**
    * Bounds and fixed widths here must equal those in bodySize() and readPrefix. A mismatch in one
    * place misaligns every field after it.
    */
   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeUtf16StringBounded( stream, name, 21 );
      writeInt( stream, flagOne );
      writeInt( stream, flagTwo );
      writeInt( stream, flagThree );
      writeInt( stream, flagFour );
      writeInt( stream, flagFive );
      writeInt( stream, flagSix );
      writeInt( stream, flagSeven );
      writeInt( stream, flagEight );
      writeInt( stream, flagNine );
      writeInt( stream, flagTen );
      writeInt( stream, flagEleven );
      writeInt( stream, flagTwelve );
      writeInt( stream, flagThirteen );
      writeInt( stream, flagFourteen );
      writeInt( stream, flagFifteen );
      writeInt( stream, flagSixteen );
      writeInt( stream, flagSeventeen );
      writeInt( stream, flagEighteen );
      writeInt( stream, count );
      writeUtf16String( stream, address );
      // host, path and port go out as fixed-width strings of 64, 33 and 65 characters, the same
      // widths bodySize counts them by.
      writeFixedUtf16String( stream, host, 64 );
      writeUtf16StringBounded( stream, user, 64 );
      writeUtf16StringBounded( stream, password, 255 );
      writeUtf16StringBounded( stream, domain, 32 );
      writeFixedUtf16String( stream, path, 33 );
      writeUtf16String( stream, query );
      writeUtf16StringBounded( stream, fragment, 80 );
      writeUtf16StringBounded( stream, scheme, 64 );
      writeFixedUtf16String( stream, port, 65 );
      writeInt( stream, extraOne );
      writeInt( stream, extraTwo );
      writeInt( stream, extraThree );
      writeInt( stream, extraFour );
   }

   @Override public final int readBody( WireStream buf ) throws IOException {
      name = readUtf16StringBounded( buf, 21 );
      flagOne = readInt( buf );
      flagTwo = readInt( buf );
      flagThree = readInt( buf );
      flagFour = readInt( buf );
      flagFive = readInt( buf );
      flagSix = readInt( buf );
      flagSeven = readInt( buf );
      flagEight = readInt( buf );
      flagNine = readInt( buf );
      flagTen = readInt( buf );
      flagEleven = readInt( buf );
      flagTwelve = readInt( buf );
      flagThirteen = readInt( buf );
      flagFourteen = readInt( buf );
      flagFifteen = readInt( buf );
      flagSixteen = readInt( buf );
      flagSeventeen = readInt( buf );
      flagEighteen = readInt( buf );
      count = readInt( buf );
      address = readUtf16String( buf );
      // Fixed-width reads must use the widths the writes used; a different width here would shift
      // user and every field after it.
      host = readFixedUtf16String( buf, 64 );
      user = readUtf16StringBounded( buf, 64 );
      password = readUtf16StringBounded( buf, 255 );
      domain = readUtf16StringBounded( buf, 32 );
      path = readFixedUtf16String( buf, 33 );
      query = readUtf16String( buf );
      fragment = readUtf16StringBounded( buf, 80 );
      scheme = readUtf16StringBounded( buf, 64 );
      port = readFixedUtf16String( buf, 65 );
      extraOne = readInt( buf );
      extraTwo = readInt( buf );
      extraThree = readInt( buf );
      extraFour = readInt( buf );
      // The size is rebuilt from the decoded values, and the fixed-width fields add a constant
      // part that depends only on their widths.
      return bodySize();
   }
   
}
