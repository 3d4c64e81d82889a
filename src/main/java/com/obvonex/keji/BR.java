/*
 * Holds one binding constant, _all, fixed at zero.
 */
package com.obvonex.keji;

public class BR {
  public static final int _all = 0;
}
