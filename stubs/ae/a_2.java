// Stand-in for Kotlin's charset constants as Firebase Sessions uses them (not served).
package ae;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
