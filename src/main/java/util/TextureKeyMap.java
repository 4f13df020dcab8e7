package util;

import java.util.HashMap;

/**
 * Builds the key-to-name map that ShaderLoader applies to a shader's text.
 */
public final class TextureKeyMap {

    /**
     * Pairs: key, name, key, name ...
     */
    public static HashMap<String, String> create(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        // An odd last element has no name and is skipped. A repeated key keeps its last name.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
