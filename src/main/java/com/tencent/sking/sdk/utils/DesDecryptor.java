package com.tencent.sking.sdk.utils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class DesDecryptor {
    /**
     * DES key
     */
    private Key key;

    private Cipher cipher;

    /**
     * Creates a DES decryptor.
     *
     * @param key key string; only its first 8 bytes are used
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     */
    public DesDecryptor(String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        buildKey(key);
        cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, this.key);
    }

    /**
     * Builds the DES key from the first 8 bytes of the string, zero padded
     */
    private void buildKey(String key) {
        byte[] strKey = key.getBytes();
        byte[] data = new byte[8];
        for (int i = 0; i < 8 && i < strKey.length; i++) {
            data[i] = strKey[i];
        }
        String algorithm = "DES";// algorithm name
        this.key = new SecretKeySpec(data, algorithm);// generate KEY
    }

    /**
     * Decrypt the input stream and save the decrypted data to the specified file
     *
     * @param inputStream encrypted input stream
     * @param resultPath  Specifies the absolute path of the file where the decrypted result is stored
     */
    public final void decryptStream(InputStream inputStream, String resultPath) {
        CipherInputStream cipherInputStream = null;
        OutputStream result = null;
        try {
            cipherInputStream = new CipherInputStream(inputStream, cipher);
            result = new FileOutputStream(resultPath);//result output
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = cipherInputStream.read(buffer)) > 0) {
                result.write(buffer, 0, len);
                result.flush();
            }
        } catch (Exception e) {
        } finally {
            FileUtils.closeQuietly(result);// close file stream
            FileUtils.closeQuietly(cipherInputStream);// close Cipher input stream
            FileUtils.closeQuietly(inputStream);// close input stream
        }
    }
}
