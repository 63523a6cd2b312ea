package app.network;

import java.util.Date;

/**
 * What a signed token carries besides its bytes: its kind, the server's signature over it, its
 * expiry and an optional label.
 */
public abstract class BaseKey extends BaseModel2 {

    /**
     * A token of the standard kind, or the extended kind the server marks with type 3.
     */
    public enum Kind {
        STANDARD,
        EXTENDED
    }

    private Kind kind;
    private byte[] signature;
    private Date expiry;
    private String label;

    public Kind getType() {
        return kind;
    }

    public void setKind(Kind kind) {
        this.kind = kind;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public Date getExpiry() {
        return expiry;
    }

    public void setExpiry(Date expiry) {
        this.expiry = expiry;
    }

    public String getLabel() {
        return label;
    }

    public boolean hasLabel() {
        return label != null;
    }
}
