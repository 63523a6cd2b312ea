/*
 * AttributeRecord of the client request type that adds the client id and client secret to its
 * attributes.
 */
package com.ixlevan;

public final class ClientRequest extends AttributeRecord {

    public ClientRequest(String version, String clientId, String clientSecret, CharSequence scheme,
                         String tag, Boolean cache, ProgressState progress) {
        super(ConfigKeys.CLIENT_REQUEST_TYPE, version, null, scheme, cache, tag, progress, null, 0);
        // attributes must be set up by the superclass constructor before these two puts write to
        // it.
        AttributeMap2.put(attributes, ConfigKeys.KEY_CLIENT_ID, clientId);
        AttributeMap2.put(attributes, ConfigKeys.KEY_CLIENT_SECRET, clientSecret);
    }
}
