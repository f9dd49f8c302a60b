/*
 * Adapts the input dialog callback by passing the dialog, entered text and stored holder to the
 * static GreetingTextSettingsViewHolder.dispatchGreeting.
 */
package app.dynamic.feed;

import dialog.BaseDialog;
import dialog.InputDialogCallback;

public final class PromptDialogListener implements InputDialogCallback {
   public final GreetingTextSettingsViewHolder holder;

   public PromptDialogListener(GreetingTextSettingsViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onConfirm(BaseDialog dialog, String content) {
      GreetingTextSettingsViewHolder.dispatchGreeting(this.holder, dialog, content);
   }
}
