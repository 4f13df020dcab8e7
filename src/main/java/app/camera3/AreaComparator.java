/*
 * Compares sizes by width times height, computed as long so large dimensions cannot overflow int.
 */
package app.camera3;

import com.ralmerel.common.ImageSize;

import java.util.Comparator;

// orders sizes by area
public final class AreaComparator implements Comparator<ImageSize> {
  @Override
  public final int compare(ImageSize lhs, ImageSize rhs) {
    return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
  }
}
