/*
 * Builds random strings by drawing each character on its own from a fixed alphabet with one shared
 * SecureRandom: 62 letters and digits, or the 10 digits alone.
 */
package com.ellelix.zcgamesdk.util;

import java.security.SecureRandom;

public class StringRandom {

    private static final String LETTERS_AND_NUMBERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String NUMBERS = "0123456789";
    private static final SecureRandom random = new SecureRandom();

    /** 字母和数字组成的随机串 */
    public static String getStringRandom(int length) {
        return random(LETTERS_AND_NUMBERS, length);
    }

    /** 数字组成的随机串 */
    public static String getNumberRandom(int length) {
        return random(NUMBERS, length);
    }

    /**
     * A zero or negative length gives an empty string because the loop never runs.
     * getNumberRandom(4) makes four nextInt(10) draws, e.g. "0372", and leading zeros are kept.
     */
    private static String random(String chars, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
