/*
 * Stateless static helpers: the caller owns the key and must give decryptAES the exact bytes that
 * encryptAES returned. Each call builds its own Cipher, so calls share no state. Any
 * GeneralSecurityException, such as a GCM tag mismatch from altered bytes or a wrong key, is
 * rethrown as IllegalStateException.
 */
package com.belvotec.pevonia.preference;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of preference values with the key UserPreferences loads. encryptAES returns a
 * fresh random IV followed by the AES/GCM cipher text; decryptAES reads that layout back.
 */
public class Crypto {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * decryptAES uses the same length to split the IV off the front of its input, so both methods
     * must agree on it.
     */
    private static final int IV_LENGTH = 12;
    /**
     * doFinal appends the full 16-byte tag. Example: a 5-byte UTF-8 value gives 12 + 5 + 16 = 33
     * output bytes.
     */
    private static final int TAG_LENGTH_BITS = 128;

    public static byte[] encryptAES(String value, SecretKeySpec secretKeySpec) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV on every call, so encrypting the same value twice gives different
            // bytes, and no IV is reused under one key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    public static byte[] decryptAES(byte[] data, SecretKeySpec secretKeySpec) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 12 bytes become the IV and the rest, ending in the tag, is decrypted; the
            // result is raw UTF-8 bytes, which callers turn back into text themselves.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(TAG_LENGTH_BITS, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES decryption failed", e);
        }
    }
}
