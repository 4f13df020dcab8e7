/* Stand-in for GPUImage's yuv-decoder JNI library, whose published binary is built for Android ABIs only.
 * The app loads it at start; nothing in the app calls into it, so it exports nothing. */
#include <jni.h>
