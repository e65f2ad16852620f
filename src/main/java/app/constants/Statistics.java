package app.constants;

/**
 * The storage statistics of a backup set or of a selection in it, as the statistics dialog of
 * the browse window shows them: sizes in bytes, counts, and two times in seconds since 1970.
 * The server sends them in the same 108-byte block as {@link StatCounters}.
 */
public final class Statistics {
   public long librarySize = 0L;
   public long dsSize = 0L;
   public long fileNumber = 0L;
   public long regularSize = 0L;
   public long regularDsSize = 0L;
   public long regularFileNumber = 0L;
   public long masterSize = 0L;
   public long masterDsSize = 0L;
   public long masterFileNumber = 0L;
   public long deltaSize = 0L;
   public long deltaDsSize = 0L;
   public long deltaFileNumber = 0L;
   public long archiveSize = 0L;
   public long archiveDsSize = 0L;
   public long archiveFileNumber = 0L;
   public long lastBackup = 0L;
   public long calculatedOn = 0L;
}
