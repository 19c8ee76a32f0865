/*
 * Declares an empty class with no fields or methods, so it has only what it inherits from Object.
 */
package com.ixnoria.up.now.live.bean;

public class KnapsackBean {
}
