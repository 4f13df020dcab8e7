// Stand-in for protobuf-lite's message internals (not served here); nothing in the app reaches this.
// A message and its builder (a_2, build = p).
package com.google.protobuf;

public class s_2 {
    public static class a_2 {
        public Object p() {
            return null;
        }
    }
}
