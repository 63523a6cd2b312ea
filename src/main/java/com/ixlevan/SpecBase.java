/*
 * Extends CipherParametersBase with a SpecParams field and passes the private flag up unchanged.
 */
package com.ixlevan;

public abstract class SpecBase extends CipherParametersBase {
    
    public final SpecParams spec;
    
    public SpecBase(boolean isPrivate, SpecParams spec) {
        super(isPrivate);
        this.spec = spec;
    }
}
