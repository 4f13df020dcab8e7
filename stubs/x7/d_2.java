// Stand-in for Firebase Crashlytics' breadcrumb receiver (not served): keeps the breadcrumbs.
package x7;

import java.util.ArrayList;

public final class d_2 {
    public final ArrayList<y7.a_2> items = new ArrayList<>();

    public void e(y7.a_2 item) {
        items.add(item);
    }
}
