/*
 * Keeps one shared Crypto object behind a static accessor, so callers reach it through
 * Framework.instance().crypto(). Crypto builds a new AES cipher on each call from a text key. It
 * encrypts UTF-8 text to unpadded URL-safe Base64 and reverses those steps on decrypt. Both
 * directions must be given the same key string for the round trip to work.
 */
package framework.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 框架入口，提供接口数据的加解密
 */
public class Framework {
    /**
     * Created when the class loads, so instance() never returns null.
     */
    private static final Framework instance = new Framework();
    private final Crypto crypto = new Crypto();

    public static Framework instance() {
        return instance;
    }

    public Crypto crypto() {
        return crypto;
    }

    /**
     * AES/ECB/PKCS5Padding，密钥取 SHA-256(key) 的前 16 字节；密文为不带填充的 URL 安全 Base64
     */
    public static class Crypto {

        public String encrypt(String data, String key) throws Exception {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
        }

        public String decrypt(String data, String key) throws Exception {
            // Trimming lets ciphertext with surrounding spaces or newlines still decode; the
            // URL-safe decoder also accepts input without '=' padding, matching what encrypt
            // produces.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getUrlDecoder().decode(data.trim()));
            return new String(out, StandardCharsets.UTF_8);
        }

        private Cipher cipher(int mode, String key) throws Exception {
            // The key text is hashed rather than used directly, so a key string of any length
            // becomes fixed-size key material.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Only the first 16 of the 32 digest bytes are kept, which gives an AES-128 key.
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
            return cipher;
        }
    }
}
