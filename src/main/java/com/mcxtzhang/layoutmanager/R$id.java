/*
 * Holds one int id constant; the private constructor blocks instantiation.
 */
package com.mcxtzhang.layoutmanager;

public final class R$id {
  private R$id() {}

  public static final int item_touch_helper_previous_elevation = 2131296947; // 0x7f0902b3
}
