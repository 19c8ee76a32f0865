/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.ixnoria.up.now.live.ui.effects;

public class DropFromTopManager {

}
