package app.cache;

import java.security.MessageDigest;

import app.check.Preconditions;
import app.load.DataKey;
import app.pool.DigestState;
import app.pool.Pools;
import app.util.HexUtils;
import app.util.LruCache;

// creates hex string keys for cache entries from the key's digest
public final class SafeKeyGenerator {

  public static final class PoolableDigester implements Pools.Poolable {
    public final DigestState.Digest digestState = new DigestState.Digest();

    public final MessageDigest digest;

    public PoolableDigester(MessageDigest digest) {
      this.digest = digest;
    }

    @Override
    public final DigestState.Digest getDigestState() {
      return digestState;
    }
  }

  /**
   * Key strings are cached with a capacity of 1000 so repeated keys skip hashing.
   */
  public final LruCache<DataKey, String> keyCache = new LruCache<>(1000);

  /**
   * A pool of 10 digesters is reused across calls.
   */
  public final Pools.Pool<PoolableDigester> digesterPool =
          Pools.create(
                  10,
                  new DigesterFactory());

  public final String getSafeKey(DataKey key) {
    String safeKey;
    // The lock is held only for lookup and put. Two threads can hash the same key concurrently,
    // and both store an equal string.
    synchronized (keyCache) {
      safeKey = keyCache.get(key);
    }
    if (safeKey == null) {
      PoolableDigester digester = digesterPool.acquire();
      Preconditions.checkNotNull(digester);
      try {
        key.updateDigest(digester.digest);
        byte[] digest = digester.digest.digest();
        // hex-encode the digest into the shared buffer
        char[] buffer = HexUtils.buffer;
        // The hex buffer is shared, so it stays locked until it has been copied into a String.
        synchronized (buffer) {
          for (int i = 0; i < digest.length; i++) {
            // Masking turns the signed byte into 0..255; for example, byte -1 becomes 255 and is
            // written as "ff".
            int v = digest[i] & 255;
            buffer[i * 2] = HexUtils.HEX_DIGITS[(v >>> 4) & 15];
            buffer[(i * 2) + 1] = HexUtils.HEX_DIGITS[v & 15];
          }
          safeKey = new String(buffer);
        }
      } finally {
        // Releasing in finally returns the digester to the pool even when hashing throws.
        digesterPool.release(digester);
      }
    }
    synchronized (keyCache) {
      keyCache.put(key, safeKey);
      return safeKey;
    }
  }

}
