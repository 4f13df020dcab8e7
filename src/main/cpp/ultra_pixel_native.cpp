// The app's own JNI library, ultra-pixel-native: the native side of com.ralmerel.common.ImageUtilsNative.
#include <jni.h>
#include <opencv2/core.hpp>
