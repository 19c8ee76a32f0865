/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixnoria.up.now.live;

public class AppBlockCanaryContext {

}
