package app.operator.misc;

/**
 *  Statische Methoden zur Ver- und Entschlüsselung von Daten.
 *
 */

public final  class CryptoUtil {

      private static final byte[] KEY = new byte[32]; // placeholder for the 32-byte key

      /**
       * @param engine      org.bouncycastle.crypto.modes.CBCBlockCipher
       * @param inBuffer  byte[]
       * @return byte[]     decypherd bytes
       */
      private  static byte[] decryptBlocks(org.bouncycastle.crypto.modes.CBCBlockCipher engine, byte inBuffer[] ) {
             // The input length must be a multiple of the block size, otherwise processBlock fails
             // on the last partial block. The engine carries the CBC chaining state, so blocks
             // must go through in order.
             int blockSize =engine.getBlockSize();
              byte[] outBuffer =new byte[inBuffer.length];

              int iOffset = 0;
              while (iOffset < inBuffer.length) {
                engine.processBlock(inBuffer,iOffset,outBuffer,iOffset);
                iOffset+=blockSize;
               }
              return outBuffer;
      }

      /**
       * @param engine      org.bouncycastle.crypto.modes.CBCBlockCipher
       * @param inBuffer  byte[]
       * @return byte[]     cypherd bytes
       */
      private  static byte[] encryptBlocks(org.bouncycastle.crypto.modes.CBCBlockCipher engine, byte inBuffer[] ) {
             int blockSize =engine.getBlockSize();
              byte[] outBuffer =new byte[inBuffer.length];

              int iOffset = 0;
              while (iOffset < inBuffer.length) {
                engine.processBlock(inBuffer,iOffset,outBuffer,iOffset);
                iOffset+=blockSize;
               }
              return outBuffer;
      }

     /**
     * @param buffer  16 bytes iv followed by the encrypted data
      * @return decrypted data, or the given buffer if decrypting failed
     */
     public static final byte[] decryptWithIv(byte[] buffer){

         try {
               // get the iv
               byte[] iv = new byte[16];
               // A buffer shorter than 16 bytes throws here, and the catch returns the input
               // unchanged. Unlike decodeSecret, the 4-byte length prefix and any padding stay in the
               // result.
               byte[] decoded = new byte[buffer.length-16];

               System.arraycopy(buffer, 0, iv, 0, 16);
               System.arraycopy(buffer, 16, decoded, 0,buffer.length-16);

              //set up the key
                org.bouncycastle.crypto.params.KeyParameter mykey =new org.bouncycastle.crypto.params.KeyParameter (KEY);
                org.bouncycastle.crypto.params.ParametersWithIV ivcipher =new org.bouncycastle.crypto.params.ParametersWithIV(mykey,iv);

                //set up the cipher
                org.bouncycastle.crypto.modes.CBCBlockCipher cipher = new org.bouncycastle.crypto.modes.CBCBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());
                cipher.init(false,ivcipher);
                return decryptBlocks(cipher,decoded);
          }
          catch (Exception ex){
              System.out.println("Failed to Decrypt: " + ex.toString());
              return buffer;

          }
     }

     /**
      * @param data   text as created by encodeSecret: a 12 character prefix followed by the hex encoded iv and data
      * @return decrypted data, or null if decoding failed
      */
     public static byte[] decodeSecret(String data) {

          try {
                // This skips the 12-character prefix written by encode: "aes-256-cbc" (11
                // characters) plus (char) 36. An odd trailing hex digit is dropped by the length /
                // 2 below.
                data=data.substring(12);
                data=data.trim();

               byte[] cryptedData = new byte[data.length()/2];
               for (int i=0;i<cryptedData.length;i++)
                  cryptedData[i]=(byte) Integer.parseInt(data.substring(2*i, (2*i)+2),16);

               byte[] crypteddata=cryptedData;
              //set up the key
                org.bouncycastle.crypto.params.KeyParameter mykey =new org.bouncycastle.crypto.params.KeyParameter (KEY);
                // The IV is the first 16 decoded bytes, the same bytes copied into iv below.
                org.bouncycastle.crypto.params.ParametersWithIV ivcipher =new org.bouncycastle.crypto.params.ParametersWithIV(mykey,crypteddata,0,16);
                //set up the cipher
                org.bouncycastle.crypto.modes.CBCBlockCipher cipher = new org.bouncycastle.crypto.modes.CBCBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());

                cipher.init(false,ivcipher);



                // get the iv
               byte[] iv = new byte[16];
               byte[] crypted = new byte[crypteddata.length-16];
               System.arraycopy(crypteddata, 0, iv, 0, 16);

               System.arraycopy(crypteddata, 16, crypted, 0,crypteddata.length-16);
               byte[] decoded=decryptBlocks(cipher,crypted);

               // now get the real length of the decrypted data
               // it is stored in the first 4 bytes of the decrypted data
               int len = 0;
               // The length is read big-endian from the first four bytes. For example, 00 00 01 02
               // gives 258.
               for (int i = 0; i < 4; i++) {
		 len <<= 8;
		 len |= decoded[i] & 0xff;
	       }
               // An impossible length falls back to everything after the prefix, so padding is
               // then included.
               if (len < 0 || len > decoded.length - 4)
		 len = decoded.length - 4;

                byte[] plainText = new byte[len];
	        System.arraycopy(decoded, 4, plainText, 0, len);

	        return plainText;
          }
          catch (Exception ex){
              System.out.println("Failed to decode: " + ex.toString());
              // decodeSecret returns null on failure, whereas decryptWithIv returns its input.
              return null;

          }
     }

      /**
     * @param data  Text data
     * @return encrypted data, or an empty string if encrypting failed
     */
     public static String encodeSecret(byte[] data) {

          try {
                java.security.SecureRandom rand = new java.security.SecureRandom();

              //set up the iv
               byte[] iv = new byte[16];
               // A fresh random IV per call makes equal inputs encode to different strings.
               rand.nextBytes(iv);


                org.bouncycastle.crypto.params.KeyParameter mykey =new org.bouncycastle.crypto.params.KeyParameter (KEY);
                org.bouncycastle.crypto.params.ParametersWithIV ivcipher =new org.bouncycastle.crypto.params.ParametersWithIV(mykey,iv);;


                org.bouncycastle.crypto.modes.CBCBlockCipher cipher = new org.bouncycastle.crypto.modes.CBCBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());
                cipher.init(true,ivcipher);

                int blocksize = cipher.getBlockSize();
		int len = data.length;

		/*
		 * add 4 bytes to size to denote the int that contains the
		 * length of the decrypted data. this is prepended to the byte
		 * array
		 */
		len += 4;
		int imod = len % blocksize;
		// For example, 10 data bytes plus 4 length bytes gives 14. With a block size of 16, that
		// means 2 pad bytes and a 16-byte buffer.
		int padChars = (imod == 0) ? 0 : (blocksize - imod);
                byte buffer[] =new byte[len + padChars];
		int iLen = data.length;
		// write the length as 4 bytes, most significant first
		int i = 0;

		buffer[i++] = (byte) (iLen >>> 24);
		buffer[i++] = (byte) (iLen >> 16);
		buffer[i++] = (byte) (iLen >> 8);
		buffer[i++] = (byte) iLen;

		for (int ix = 0; ix < iLen;)
		    buffer[i++] = data[ix++];

		// pad up to the block size
		while ((i % blocksize) != 0) {
		    // Pad bytes hold the low byte of the length. Decode ignores them because it trusts the
		    // length prefix.
		    buffer[i++] = (byte) iLen;
		}


                byte[] encoded =encryptBlocks(cipher,buffer);

                // concat the iv

                StringBuffer sb =new StringBuffer();
                // This prefix is 12 characters long, which must match the substring(12) in decode.
                sb.append("aes-256-cbc"+new Character((char)36));

                for (int i1=0;i1<16;i1++ ){
                  // Each byte becomes two hex digits. Masking each nibble avoids sign extension on
                  // negative bytes.
                  sb.append(Integer.toHexString((iv[i1]>>4)&0x0f));
                  sb.append(Integer.toHexString(iv[i1]&0x0f));
                }

                for (int i1=0;i1<encoded.length;i1++ ){
                  sb.append(Integer.toHexString((encoded[i1]>>4)&0x0f));
                  sb.append(Integer.toHexString(encoded[i1]&0x0f));
                }

                 return sb.toString().trim();
          }
          catch (Exception ex){
              System.out.println("Failed to encode: " + ex.toString());
              return "";

          }
     }

    
}
