/*
 * Encrypts and decrypts strings with AES under a key derived from the app's signature hash:
 * encrypt returns Base64 text and decrypt takes it. Each call derives the key anew through
 * deriveKey and hands it to runCipher, which copies it into the shared key buffer and
 * re-initializes the one Cipher. Caught cipher failures are printed and yield an empty string.
 */
package com.cymelix.utility;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.cymelix.quickblox.configs.CoreApp;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Every call shares this one Cipher; runCipher calls init before each doFinal, so each request
     * sets its own mode.
     */
    private Cipher cipher;
    /**
     * runCipher overwrites only as many leading bytes as the key string supplies; with a shorter
     * key the remaining bytes keep their earlier contents.
     */
    private byte[] keyBytes = new byte[32];

    @SuppressLint("GetInstance")
    public AesCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES");
    }

    /**
     * Hex-encodes the 32 SHA-256 bytes of the signature hash into 64 characters and keeps 32 of
     * them, which give 32 UTF-8 bytes, an AES-256 key. A null signature throws
     * NullPointerException, which encrypt and decrypt do not catch.
     */
    private static String deriveKey() throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        String signature = CoreApp.getSignatureHash();
        Objects.requireNonNull(signature);
        digest.update(signature.getBytes(StandardCharsets.UTF_8));
        byte[] bytes = digest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            sb.append(String.format("%02x", aByte));
        }
        // The first 32 hex characters of the SHA-256 digest serve as the key
        int lenght = 32;
        return lenght > sb.toString().length() ? sb.toString() : sb.toString().substring(0, lenght);
    }

    /**
     * Hex-encodes 16 random bytes to 32 characters and returns the first 16, so the token carries
     * only the first 8 bytes.
     */
    public String generateHexToken() {
        SecureRandom sr = new SecureRandom();
        byte[] bytes = new byte[16];
        sr.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            sb.append(String.format("%02x", aByte));
        }
        int lenght = 16;
        return lenght > sb.toString().length() ? sb.toString() : sb.toString().substring(0, lenght);
    }

    private byte[] runCipher(String data, String keyBytes, CipherMode operation) throws UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        // Caps the copy at 32 bytes; a 40-byte key string contributes only its first 32.
        int length = keyBytes.getBytes(StandardCharsets.UTF_8).length;
        if (keyBytes.getBytes(StandardCharsets.UTF_8).length > this.keyBytes.length) {
            length = this.keyBytes.length;
        }
        System.arraycopy(keyBytes.getBytes(StandardCharsets.UTF_8), 0, this.keyBytes, 0, length);
        SecretKeySpec key = new SecretKeySpec(this.keyBytes, "AES");
        if (operation.equals(CipherMode.ENCRYPT)) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] decodedBytes = Base64.decode(data.getBytes(), android.util.Base64.DEFAULT);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(decodedBytes);
        }
    }

    public String decrypt(String encrypted) {
        if (encrypted == null)
            return "";
        byte[] decrypted = new byte[0];
        try {
            decrypted = this.runCipher(encrypted, deriveKey(), CipherMode.DECRYPT);
        } catch (UnsupportedEncodingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException
                | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        // After a caught failure decrypted is still empty, giving an empty string; the bytes are
        // read in the platform default charset.
        return new String(decrypted);
    }

    public String encrypt(String plaintext) {
        if (plaintext == null)
            return "";
        byte[] encrypted = new byte[0];
        try {
            encrypted = runCipher(plaintext, deriveKey(), CipherMode.ENCRYPT);
        } catch (UnsupportedEncodingException | InvalidKeyException | InvalidAlgorithmParameterException
                | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
    }

    public enum CipherMode {
        ENCRYPT, DECRYPT
    }
}
