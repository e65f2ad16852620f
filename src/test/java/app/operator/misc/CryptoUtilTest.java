package app.operator.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CryptoUtilTest {

  /** A secret encoded for the server decodes back to the same bytes. */
  @Test
  public void encodedSecretDecodesBack() throws Exception {
    byte[] secret = "key of 17 bytes!!".getBytes("UTF8");
    String encoded = CryptoUtil.encodeSecret(secret);

    assertTrue(encoded.startsWith("aes-256-cbc$"));
    assertArrayEquals(secret, CryptoUtil.decodeSecret(encoded));
  }

  /** Text that is not hex after the prefix is refused. */
  @Test
  public void malformedSecretIsRefused() {
    assertNull(CryptoUtil.decodeSecret("aes-256-cbc$zz"));
  }
}
