/*
 * Android resource ID constants for view-tree owner tags, held as static ints.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {
  public static final int view_tree_saved_state_registry_owner = 2131298644;
  
  public static final int view_tree_view_model_store_owner = 2131298645;

  private R$id() {}
}
