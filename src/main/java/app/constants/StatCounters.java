/*
 * Decodes a fixed 108-byte little-endian block into public counters and two timestamps, and offers
 * two sums over selected counters. Until loadFromBytes succeeds, every counter is zero and both
 * dates sit at the epoch, so the sums return 0.
 */
package app.constants;

import ds.export.html.HtmlExportUtils;

import java.util.Date;

public final class StatCounters {
   public long recordCount = 0L;
   public long headerSize = 0L;
   public long pageCount = 0L;
   public long pageSize = 0L;
   public long firstPage = 0L;
   public long lastPage = 0L;
   public long freePages = 0L;
   public long totalPages = 0L;
   public long hitCount = 0L;
   public long missCount = 0L;
   public long reads = 0L;
   public long writes = 0L;
   public long flushes = 0L;
   public long evictions = 0L;
   public long checksum = 0L;
   /**
    * Epoch placeholder until loadFromBytes replaces it with a value read from the buffer.
    */
   public Date createdDate = new Date(0L);
   public Date modifiedDate = new Date(0L);

   /**
    * Reads 27 consecutive 4-byte slots at offsets 0 through 104; the last slot ends at byte 108,
    * hence the length check. Shorter input returns silently and leaves every field as it was, so a
    * caller cannot tell a short buffer apart from an unchanged object.
    */
   public final void loadFromBytes(byte[] data) {
      if (data.length < 108) {
         return;
      }

      // The first ten counters are stored as a low and a high 32-bit word
      this.recordCount = HtmlExportUtils.readLittleEndianLong(data, 0);
      // The high word is shifted into the upper 32 bits and added. Example: low word 5 and high
      // word 1 give 5 + (1 << 32) = 4294967301.
      this.recordCount += HtmlExportUtils.readLittleEndianLong(data, 4) << 32;
      this.headerSize = HtmlExportUtils.readLittleEndianLong(data, 8);
      this.headerSize += HtmlExportUtils.readLittleEndianLong(data, 12) << 32;
      this.pageCount = HtmlExportUtils.readLittleEndianLong(data, 16);
      this.pageCount += HtmlExportUtils.readLittleEndianLong(data, 20) << 32;
      this.pageSize = HtmlExportUtils.readLittleEndianLong(data, 24);
      this.pageSize += HtmlExportUtils.readLittleEndianLong(data, 28) << 32;
      this.firstPage = HtmlExportUtils.readLittleEndianLong(data, 32);
      this.firstPage += HtmlExportUtils.readLittleEndianLong(data, 36) << 32;
      this.lastPage = HtmlExportUtils.readLittleEndianLong(data, 40);
      this.lastPage += HtmlExportUtils.readLittleEndianLong(data, 44) << 32;
      this.freePages = HtmlExportUtils.readLittleEndianLong(data, 48);
      this.freePages += HtmlExportUtils.readLittleEndianLong(data, 52) << 32;
      this.totalPages = HtmlExportUtils.readLittleEndianLong(data, 56);
      this.totalPages += HtmlExportUtils.readLittleEndianLong(data, 60) << 32;
      this.hitCount = HtmlExportUtils.readLittleEndianLong(data, 64);
      this.hitCount += HtmlExportUtils.readLittleEndianLong(data, 68) << 32;
      this.missCount = HtmlExportUtils.readLittleEndianLong(data, 72);
      this.missCount += HtmlExportUtils.readLittleEndianLong(data, 76) << 32;
      // From here on each value takes a single 4-byte slot, so no high word is added.
      this.reads = HtmlExportUtils.readLittleEndianLong(data, 80);
      this.writes = HtmlExportUtils.readLittleEndianLong(data, 84);
      this.flushes = HtmlExportUtils.readLittleEndianLong(data, 88);
      this.evictions = HtmlExportUtils.readLittleEndianLong(data, 92);
      this.checksum = HtmlExportUtils.readLittleEndianLong(data, 96);
      // The stored value counts seconds, but Date takes milliseconds, hence the multiply by 1000.
      // For example, 60 becomes 60000 ms after the epoch.
      this.createdDate = new Date(HtmlExportUtils.readLittleEndianLong(data, 100) * 1000L);
      this.modifiedDate = new Date(HtmlExportUtils.readLittleEndianLong(data, 104) * 1000L);
   }

   /**
    * Adds the four counters decoded from offsets 0 to 31. Java long addition wraps silently if the
    * total passes Long.MAX_VALUE.
    */
   public final long primarySum() {
      return this.pageSize + this.recordCount + this.pageCount + this.headerSize;
   }

   /**
    * Adds hit count, last page, total pages and free pages, all taken from the double-word part of
    * the block.
    */
   public final long secondarySum() {
      return this.hitCount + this.lastPage + this.totalPages + this.freePages;
   }
}
