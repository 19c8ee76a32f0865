/*
 * Encrypts and decrypts strings with the XXTEA block cipher, using UTF-8 bytes for text and key
 * and unwrapped Base64 for ciphertext. encrypt packs the plaintext into little-endian ints with
 * its byte length appended, runs the rounds and Base64-encodes the bytes of every int. decrypt
 * reverses each step and uses the appended length to trim the padding. Both public methods return
 * null on null input or on any thrown error, which they log.
 */
package com.albetor.sdk.util;

import android.util.Base64;

/**
 * XXTEA 加解密算法（Java实现）
 */
public final class XxteaCipher {

    private static final String CHARSET = "utf-8";
    private static final String TAG = Logger.defaultTag();

    private XxteaCipher() {
    }

    /**
     * 加密（明文转Base64密文）
     */
    public static String encrypt(String str, String key) {
        if ((str == null) || (key == null)) {
            return null;
        }
        try {
            byte[] data = str.getBytes(CHARSET);
            byte[] keyBytes = key.getBytes(CHARSET);
            data = encryptBytes(data, keyBytes);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Throwable t) {
            Logger.error(TAG, "encrypt failed", t);
            return null;
        }
    }

    /**
     * 解密（Base64密文返回明文）
     */
    public static String decrypt(String str, String key) {
        if ((str == null) || (key == null)) {
            return null;
        }
        try {
            byte[] data = Base64.decode(str, Base64.NO_WRAP);
            byte[] keyBytes = key.getBytes(CHARSET);
            data = decryptBytes(data, keyBytes);
            return new String(data, CHARSET);
        } catch (Throwable t) {
            Logger.error(TAG, "decrypt failed", t);
            return null;
        }
    }

    private static byte[] encryptBytes(byte[] data, byte[] keyBytes) {
        if (data.length == 0) {
            return data;
        }
        // The plaintext carries its length in an extra trailing int, so even a single byte gives v
        // two ints and n at least 1, and the rounds always run.
        int[] v = toIntArray(data, true);
        int[] k = toIntArray(keyBytes, false);
        // Short keys are zero-padded to four ints; for example, key "abc" packs to one int and
        // becomes {that int, 0, 0, 0}. Bytes past sixteen are packed but never read, since the
        // index p & 3 ^ e stays within 0..3.
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int n = v.length - 1;
        if (n > 0) {
            int z = v[n], y;
            int sum = 0, e;
            // The round count falls as the block grows: three ints (n = 2) give 6 + 52 / 3 = 23
            // rounds.
            int p, q = 6 + 52 / (n + 1);
            int delta = 0x9E3779B9;
            while (q-- > 0) {
                sum += delta;
                e = sum >>> 2 & 3;
                for (p = 0; p < n; p++) {
                    y = v[p + 1];
                    z = (v[p] += (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^
                            ((sum ^ y) + (z ^ k[p & 3 ^ e])))
                    );
                }
                y = v[0];
                z = (v[n] += (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^
                        ((sum ^ y) + (z ^ k[p & 3 ^ e]))
                ));
            }
        }
        return toByteArray(v, false);
    }

    private static byte[] decryptBytes(byte[] data, byte[] keyBytes) {
        if (data.length == 0) {
            return data;
        }
        int[] v = toIntArray(data, false);
        int[] k = toIntArray(keyBytes, false);
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int n = v.length - 1;
        if (n > 0) {
            int z, y = v[0], p;
            int q = 6 + 52 / (n + 1), e;
            // Starts from the sum that the last encryption round reached and subtracts delta once
            // per round. Int overflow wraps the same way in both directions, so after q rounds sum
            // is exactly zero and the loop ends.
            int sum = q * 0x9E3779B9;
            int delta = 0x9E3779B9;
            while (sum != 0) {
                e = sum >>> 2 & 3;
                for (p = n; p > 0; p--) {
                    z = v[p - 1];
                    y = (v[p] -= (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^
                            ((sum ^ y) + (z ^ k[p & 3 ^ e])))
                            );
                }
                z = v[n];
                y = (v[0] -= (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^
                        ((sum ^ y) + (z ^ k[p & 3 ^ e]))
                ));
                sum -= delta;
            }
        }
        // Reads the final int as the original byte length; if it exceeds the available bytes,
        // toByteArray returns null, decrypt's new String call throws, and the catch turns that
        // into a null result.
        return toByteArray(v, true);
    }

    private static int[] encryptBlocks(int[] v, int[] k) {
        int n = v.length - 1;
        if (n > 0) {
            if (k.length < 4) {
                int[] key = new int[4];
                System.arraycopy(k, 0, key, 0, k.length);
                k = key;
            }
            int z = v[n], y;
            int sum = 0, e;
            int p, q = 6 + 52 / (n + 1);
            int delta = 0x9E3779B9;
            while (q-- > 0) {
                sum += delta;
                e = sum >>> 2 & 3;
                for (p = 0; p < n; p++) {
                    y = v[p + 1];
                    z = (v[p] += (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^
                            ((sum ^ y) + (z ^ k[p & 3 ^ e])))
                    );
                }
                y = v[0];
                z = (v[n] += (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^
                        ((sum ^ y) + (z ^ k[p & 3 ^ e]))
                ));
            }
        }
        return v;
    }

    private static int[] decryptBlocks(int[] v, int[] k) {
        int n = v.length - 1;
        if (n > 0) {
            if (k.length < 4) {
                int[] key = new int[4];
                System.arraycopy(k, 0, key, 0, k.length);
                k = key;
            }
            int z, y = v[0], p;
            int q = 6 + 52 / (n + 1), e;
            int sum = q * 0x9E3779B9;
            int delta = 0x9E3779B9;
            while (sum != 0) {
                e = sum >>> 2 & 3;
                for (p = n; p > 0; p--) {
                    z = v[p - 1];
                    y = (v[p] -= (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^
                            ((sum ^ y) + (z ^ k[p & 3 ^ e])))
                    );
                }
                z = v[n];
                y = (v[0] -= (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^
                        ((sum ^ y) + (z ^ k[p & 3 ^ e]))
                ));
                sum -= delta;
            }
        }
        return v;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        // Rounds up to whole ints: 5 bytes need 2 ints, and with includeLength a third slot holds
        // the value 5.
        int n = (((data.length & 3) == 0) ? (data.length >>> 2) : ((data.length >>> 2) + 1));
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; i++) {
            // Little-endian packing: byte i lands in int i / 4 at bit offset 8 * (i mod 4).
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            // The trailing int from toIntArray holds the real length, so only that many bytes are
            // copied and the zero padding is dropped.
            int m = data[data.length - 1];
            if (m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }
        return result;
    }
}
