package app.cache;

import app.engine.EngineCallback;
import app.engine.Resource;
import app.load.DataKey;
import app.util.LruCache;

public final class SizeLruCache extends LruCache<DataKey, Resource<?>> implements ResourceListener {
  public Listener listener;

  protected SizeLruCache() {
    // The cache is constructed with capacity 0.
    super(0);
  }
  @Override
  public final int sizeOf(Resource<?> resource) {
    // A null resource still counts as size 1.
    return resource == null ? 1 : resource.getSize();
  }

  @Override
  public final void onItemEvicted(DataKey key, Resource<?> oldValue) {
    Listener listener = this.listener;
    // Recycling needs both a listener and a value. The listener is cast to EngineCallback, so any
    // other Listener type throws here.
    if (listener == null || oldValue == null) {
      return;
    }
    ((EngineCallback)listener).resourceRecycler.recycle(oldValue, true);

  }
}
