package mlkit;

import com.google.android.gms.common.internal.k_2;

public final class MlKitException extends Exception {
  public MlKitException(String message) {
    super(requireNonEmpty(message));
  }

  /**
   * Always uses the fixed message, while the cause carries the detail.
   */
  public MlKitException(Exception cause) {
    super(requireNonEmpty("Internal error has occurred when executing ML Kit tasks"), cause);
  }

  // Runs the precondition check before the message is handed to the superclass.
  private static String requireNonEmpty(String message) {
    k_2.f("Provided message must not be empty.", message);
    return message;
  }
}
