/*
 * A mutable holder for per-channel options and running counters.
 */
package messaging.api.abstractapi;

public final class Settings
{
    /**
     * The positional arguments map in order to maxSize, encrypted, compressed, binary and
     * checksummed.
     */
    public Settings(int s1, boolean s2, boolean s3, boolean s4, boolean s5)
    {
        maxSize = s1;
        encrypted = s2;
        compressed = s3;
        binary = s4;
        checksummed = s5;
    }

    public int maxSize;

    public boolean encrypted;
    public boolean compressed;
    public boolean binary;
    public boolean checksummed;
    public int sentCount = 0;
    public int receivedCount = 0;
    public int errorCount = 0;
}
