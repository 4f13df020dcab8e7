// Stand-in for CanvasGL's GLES20Canvas (library not served): h(flags) saves and g() restores the
// state of the surface being drawn; the stand-in keeps only the nesting depth.
package oa;

public class d_2 {
    public int depth;

    public void h(int flags) {
        depth++;
    }

    public void g() {
        if (depth > 0) {
            depth--;
        }
    }
}
