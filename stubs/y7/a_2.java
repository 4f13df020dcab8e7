// Stand-in for Firebase Crashlytics' breadcrumb (not served).
package y7;

public final class a_2 {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }
}
