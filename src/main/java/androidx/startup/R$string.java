/*
 * Android string resource ID constant used by the startup library.
 */
package androidx.startup;

public final class R$string {
  public static final int androidx_startup = 2131820944;

  private R$string() {}
}
