#!/bin/sh
# Builds the native libraries that the Application loads into target/native:
# ultra-pixel-native (src/main/cpp, against Debian's OpenCV), yuv-decoder (stand-in from stubs/native)
# and opencv_java4 (Debian's OpenCV JNI library under the name the app loads).
set -e
base="$1"
out="$base/target/native"
mkdir -p "$out"
jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
jni="-I$jdk/include -I$jdk/include/linux"
g++ -std=c++17 -O2 -fPIC -shared $jni $(pkg-config --cflags opencv4) \
    -o "$out/libultra-pixel-native.so" "$base"/src/main/cpp/*.cpp $(pkg-config --libs opencv4)
gcc -O2 -fPIC -shared $jni -o "$out/libyuv-decoder.so" "$base"/stubs/native/*.c
ln -sf /usr/lib/jni/libopencv_java460.so "$out/libopencv_java4.so"
