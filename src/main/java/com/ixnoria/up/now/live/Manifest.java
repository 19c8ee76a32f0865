/*
 * Holds an empty nested permission class that declares no permission constants.
 */
package com.ixnoria.up.now.live;

public final class Manifest {
  public static final class permission {
  }
}
