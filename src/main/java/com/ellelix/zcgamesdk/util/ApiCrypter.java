/*
 * Encrypts and decrypts locally stored passwords with AES under a fixed key built into the class,
 * and stores the ciphertext as single-line Base64. Both directions return an empty string for
 * empty input or on any exception. Callers therefore cannot tell a failed decrypt from an empty
 * password.
 */
package com.ellelix.zcgamesdk.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码的加解密（AES，Base64）
 */
public class ApiCrypter {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "zcsdk#local@pwd!".getBytes(StandardCharsets.UTF_8);

    public static String encryptPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(pwd.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line, and decryptPwd must decode with the same flag.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decryptPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        try {
            // Text that is not valid Base64, or that does not decrypt under this key, makes this
            // throw, and the method returns an empty string.
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(pwd, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is built for each call because a Cipher instance carries state between init
        // and doFinal.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
