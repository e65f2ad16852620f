package ds.brand;

import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * An entry of splash.zip with its opened stream.
 */
final class SplashEntry
{
    ZipEntry entry;
    InputStream stream;
}
