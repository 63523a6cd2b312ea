/*
 * Adds no members of its own to PaymentActions.
 */
package com.ixlevan.encap.android.client.api;

import app.network.PaymentActions;

public interface Controller extends PaymentActions {
}
