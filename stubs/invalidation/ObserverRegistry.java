// Stand-in for Room's invalidation tracker internals (not served here); nothing in the app reaches this.
// The registered table observers.
package invalidation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ObserverRegistry {
    public final ObserverMap observerMap = new ObserverMap();

    public static class TableObserver {
    }

    public static class ObserverHolder {
        public void notifyTables(String[] tables) {
        }
    }

    public static final class ObserverMap {
        public final Map<TableObserver, ObserverHolder> map = new LinkedHashMap<>();

        public Iterator<Map.Entry<TableObserver, ObserverHolder>> iterator() {
            return map.entrySet().iterator();
        }
    }
}
