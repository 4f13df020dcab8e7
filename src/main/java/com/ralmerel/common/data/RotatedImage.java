/*
 * Mutable holder for an image Uri with its width and height; ImageUtilsNative.rotateImage sets the
 * uri and passes the object to the native rotate call before returning it.
 */
package com.ralmerel.common.data;

import android.net.Uri;

public class RotatedImage {
  public Uri uri;
  public int width;
  public int height;

  public RotatedImage() {}

  @Override
  public String toString() {
    return "RotatedImage{uri=" + this.uri + ", width=" + this.width + ", height=" + this.height + "}";
  }

  public RotatedImage(Uri uri, int width, int height) {
    super();
    this.uri = uri;
    this.width = width;
    this.height = height;
  }
}
