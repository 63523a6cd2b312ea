package model;

import app.network.TokenBlob;
import com.ixlevan.RawData;

/**
 * The token a signing ends with.
 */
public class AuthToken extends TokenBlob {
    public AuthToken(RawData token) {
        super(token);
    }
}
