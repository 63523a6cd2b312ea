package model;

import app.network.PaymentRecord;

/**
 * What a deactivation answers; it carries nothing.
 */
public class DeactivationResult extends PaymentRecord {
}
