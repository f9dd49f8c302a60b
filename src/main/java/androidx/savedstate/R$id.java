/*
 * Android resource ID constant for the view-tree saved-state registry owner tag.
 */
package androidx.savedstate;

public final class R$id {
  public static final int view_tree_saved_state_registry_owner = 2131298644;

  private R$id() {}
}
