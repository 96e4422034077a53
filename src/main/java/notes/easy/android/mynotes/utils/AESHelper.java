/*
 * Decrypts bytes with AES in CBC mode with PKCS5 padding. The key is the MD5 digest of a password
 * string, which is always 16 bytes, so this is AES-128.
 */
package notes.easy.android.mynotes.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {


    /**
     * 解密
     *
     * @param key     解密的key
     * @param content 待解密内容
     */
    public static byte[] decrypt(String key, byte[] content) throws Exception {
        byte[] byte_key = getSecretKey(key);
        Cipher cipher = initAESCipher(byte_key, Cipher.DECRYPT_MODE);
        // A wrong key or corrupted data usually raises BadPaddingException, which the declared
        // throws passes up to the caller.
        return cipher.doFinal(content); // 解密
    }

    public static byte[] getSecretKey(String password) throws Exception {
        MessageDigest mDigest = MessageDigest.getInstance("MD5");
        // Encoding as UTF-8 makes the same password give the same key on every platform.
        mDigest.update(password.getBytes(StandardCharsets.UTF_8));
        byte[] byteResult = mDigest.digest(); // md5加密结果
        return byteResult;
    }

    private static Cipher initAESCipher(byte[] byte_key, int mode) {
        Cipher cipher = null;
        try {
            // The IV is the same on every call, so the content must have been encrypted with this
            // exact IV and the same derived key.
            IvParameterSpec ivParameterSpec = new IvParameterSpec("0102030405060708".getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(byte_key, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, secretKeySpec, ivParameterSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }
}
