package app.cache;

import java.io.File;

import com.bumptech.glide.load.Key;

/**
 * Entries are addressed by Key; writeEntry also receives the Writer for that entry.
 */
public interface DiskCache {
  interface Writer {
  }

  void writeEntry(Key key, Writer writer);

  File getFile(Key key);
}
