/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ixnoria.up.now.live.ui.view;

public class PagerRankList {
}
