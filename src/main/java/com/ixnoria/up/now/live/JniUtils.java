/*
 * Holds an empty nested static class NdkJniUtils with no members.
 */
package com.ixnoria.up.now.live;

public class JniUtils {
    public static class NdkJniUtils {
    }
}
