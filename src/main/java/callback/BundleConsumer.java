/*
 * Callback contract that hands a single Bundle to onBundle.
 */
package callback;

import android.os.Bundle;

public interface BundleConsumer {
  void onBundle(Bundle bundle);
}
