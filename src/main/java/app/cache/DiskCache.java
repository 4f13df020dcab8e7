package app.cache;

import java.io.File;

import app.engine.CacheKey;
import app.load.DataKey;

/**
 * Entries are addressed by DataKey; writeEntry also receives the CacheKey for that entry.
 */
public interface DiskCache {
  interface Writer {
  }

  void writeEntry(DataKey key, CacheKey safeKey);

  File getFile(DataKey key);
}
