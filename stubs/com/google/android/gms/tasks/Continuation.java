// Stand-in for Play services' task Continuation (not served here).
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task);
}
