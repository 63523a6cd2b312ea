/*
 * Declares an empty model class that inherits everything from BaseModel2.
 */
package app.network;

public class PaymentRecord extends BaseModel2 {
}
