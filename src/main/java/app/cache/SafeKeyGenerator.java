/*
 * Turns a Key into a hex string by feeding the key into a SHA-256 digest, and memoizes the result
 * in a 1000-entry LRU cache. getSafeKey checks the cache under its lock. On a miss it borrows a
 * digester from a thread-safe pool that keeps up to 10 idle instances, hashes the key, returns the
 * digester and stores the string. DigesterFactory fills the pool, and each PoolableDigester
 * exposes the StateVerifier the pool needs.
 */
package app.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

// creates hex string keys for cache entries from the key's digest
public final class SafeKeyGenerator {

  public static final class PoolableDigester implements FactoryPools.Poolable {
    public final StateVerifier digestState = StateVerifier.newInstance();

    public final MessageDigest digest;

    public PoolableDigester(MessageDigest digest) {
      this.digest = digest;
    }

    @Override
    public final StateVerifier getVerifier() {
      return digestState;
    }
  }

  public final LruCache<Key, String> keyCache = new LruCache<>(1000);

  public final Pools.Pool<PoolableDigester> digesterPool =
          FactoryPools.threadSafe(
                  10,
                  new DigesterFactory());

  public final String getSafeKey(Key key) {
    String safeKey;
    synchronized (keyCache) {
      safeKey = keyCache.get(key);
    }
    // The hash is computed outside the lock, so two threads can hash the same key at once; both
    // get the same string.
    if (safeKey == null) {
      PoolableDigester digester = digesterPool.acquire();
      // The pool builds a new digester through the factory when it is empty, so a null here makes
      // checkNotNull throw.
      Preconditions.checkNotNull(digester);
      try {
        // digest() also resets the MessageDigest, so the pooled instance starts clean for its next
        // borrower.
        key.updateDiskCacheKey(digester.digest);
        byte[] digest = digester.digest.digest();
        // hex-encode the digest into the shared buffer
        safeKey = Util.sha256BytesToHex(digest);
      } finally {
        // Releasing in finally returns the digester even when the key's update throws.
        digesterPool.release(digester);
      }
    }
    // Also runs on a cache hit, storing the same string again.
    synchronized (keyCache) {
      keyCache.put(key, safeKey);
      return safeKey;
    }
  }

  // Each pooled digester gets its own SHA-256 MessageDigest.
  public static final class DigesterFactory implements FactoryPools.Factory<PoolableDigester> {
    @Override
    public PoolableDigester create() {
      try {
        return new PoolableDigester(MessageDigest.getInstance("SHA-256"));
      } catch (NoSuchAlgorithmException e) {
        throw new RuntimeException(e);
      }
    }
  }
}
