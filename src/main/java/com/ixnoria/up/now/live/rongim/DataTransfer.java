/*
 * Generic single-method converter that turns an S into a T.
 */
package com.ixnoria.up.now.live.rongim;

public interface DataTransfer<T, S> {
    T transform(S s);
}
