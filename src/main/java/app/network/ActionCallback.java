/*
 * Declares a callback that, besides the success and failure hooks it inherits from Callback, also
 * receives a PaymentActions.Action.
 */
package app.network;

public interface ActionCallback extends Callback {
  void onAction(PaymentActions.Action action);
}
