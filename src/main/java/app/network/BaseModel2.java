package app.network;

import java.io.Serializable;

/**
 * Root of the results the controller hands to its callbacks.
 */
public abstract class BaseModel2 implements Serializable {
}
