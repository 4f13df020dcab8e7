// Stand-in for the User Messaging Platform consent SDK (not served here): a loaded consent form.
package f7;

import android.app.Activity;

public interface b_2 {
    void show(Activity activity, a_2 dismissed);
}
