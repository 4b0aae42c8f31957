/*
 * Wraps Android Base64 with NO_WRAP, so the encoded text stays on one line; a String is encoded
 * from its UTF-8 bytes.
 */
package framework.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码（不换行）
 */
public class Codec {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String encode(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
