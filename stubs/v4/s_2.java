// Stand-in for the ads SDK (not served here): its flag store; every flag is off.
package v4;

public final class s_2 {
    public static final s_2 d = new s_2();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object zzb(Object flag) {
            return Boolean.FALSE;
        }
    }
}
