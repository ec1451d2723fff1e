/*
 * RSA public-key encryption of a string whose UTF-8 bytes may exceed one block. The input is cut
 * into chunks, each chunk is encrypted on its own, and the ciphertexts are joined before Base64
 * encoding.
 */
package cn.mibetia.supersdk.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 接口数据的RSA公钥加密: 公钥为Base64的X.509, RSA/ECB/PKCS1Padding分段加密, 结果Base64(无换行)
 */
public class RsaUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encrypt(String src, String key) throws Exception {
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS1填充每段最多(密钥字节数 - 11)
        int blockSize = publicKey.getModulus().bitLength() / 8 - 11;
        byte[] data = src.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With a 2048-bit key each chunk is 256 - 11 = 245 bytes. For example, 500 input bytes
        // become chunks of 245, 245 and 10, each giving 256 ciphertext bytes, 768 in all. Empty
        // input runs no iteration and yields an empty result.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
