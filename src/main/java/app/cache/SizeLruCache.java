/*
 * LRU cache of Resources keyed by Key, where each entry weighs its resource's own size and a null
 * weighs 1. Evicted resources go to the listener when one is set.
 */
package app.cache;

import com.bumptech.glide.load.engine.cache.MemoryCache.ResourceRemovedListener;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;

public final class SizeLruCache extends LruCache<Key, Resource<?>> {
  /**
   * While this is null, evicted resources are dropped without notice.
   */
  public ResourceRemovedListener listener;

  protected SizeLruCache() {
    super(0);
  }
  @Override
  public final int getSize(Resource<?> resource) {
    return resource == null ? 1 : resource.getSize();
  }

  @Override
  public final void onItemEvicted(Key key, Resource<?> oldValue) {
    ResourceRemovedListener listener = this.listener;
    // Recycling needs both a listener and a value.
    if (listener == null || oldValue == null) {
      return;
    }
    listener.onResourceRemoved(oldValue);

  }
}
