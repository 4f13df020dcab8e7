// Stand-in for Firebase Crashlytics' analytics proxy (not served): its logger (a), breadcrumb
// receiver (b) and the breadcrumbs buffered before analytics was there (c).
package v7;

import java.util.ArrayList;

public final class a_2 {
    public x7.a_2 a;
    public x7.d_2 b;
    public final ArrayList<y7.a_2> c = new ArrayList<>();
}
