/*
 * Declares an empty class with no fields or methods.
 */
package com.ixnoria.up.now.live.common;

public class ErrCode {
}
