/*
 * Turns a Base64 X.509 public key, given as a string or read from a PEM stream, into an RSA
 * PublicKey. The stream loader hands the joined body to the string loader, and encryptData uses
 * whichever key either loader returns.
 */
package com.galnovik.ctutmf.stu.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding）
 */
public class RSAUtils {
    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * @param publicKeyStr Base64 编码的 X.509 公钥（不含 PEM 首尾行）
     */
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        byte[] buffer = Base64Utils.decode(publicKeyStr);
        return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(buffer));
    }

    /**
     * 从 PEM 文件流读取公钥
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        // Lines starting with '-' are the BEGIN/END markers; all other lines are trimmed and
        // joined, so the body becomes one unbroken Base64 string.
        while ((line = reader.readLine()) != null) {
            if (!line.startsWith("-")) {
                sb.append(line.trim());
            }
        }
        reader.close();
        return loadPublicKey(sb.toString());
    }

    /**
     * With PKCS#1 padding the input must be at most the key size in bytes minus 11, e.g. 245 bytes
     * for a 2048-bit key; longer data makes doFinal throw.
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
