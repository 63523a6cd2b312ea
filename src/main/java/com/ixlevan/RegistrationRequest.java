/*
 * BaseRequest of the register type whose constructor fills the attribute map. It copies all device
 * attributes and adds the handler and auth configurations as one-element string lists, plus the
 * client secret. It adds the salt, nonce, tag and label from the RegistrationInput, with mkId and
 * prefix as encoded bytes. Last it applies the timed token, the listener callback and the input's
 * request options.
 */
package com.ixlevan;

import listeners.ListenerCallback;
import app.network.AuthCallback;
import app.network.Handler2;

import java.util.Arrays;

public final class RegistrationRequest extends BaseRequest {
    public RegistrationRequest(String version, CharSequence context, String lang,
                               String mep, byte[] mkId, byte[] prefix, Handler2 config, AuthCallback cache,
                               TimedToken tags, DeviceAttributeStore deviceAttributes, RegistrationInput listener,
                               ProgressState options, ListenerCallback timeout) {
        super(ConfigKeys.REGISTER_REQUEST_TYPE, version, lang, context, listener.getPayload(), options);
        AttributeMap2.putAll(attributes, deviceAttributes.getAttributes());
        String handlerJson = config.getConfig().toString();
        // Each configuration is stored as a one-element list holding its toString() text.
        putList(attributes, ConfigKeys.HANDLER_CONFIG_KEY, Arrays.asList(new String[]{handlerJson}));
        String authJson = cache.getConfig().toString();
        putList(attributes, ConfigKeys.AUTH_CONFIG_KEY, Arrays.asList(new String[]{authJson}));
        AttributeMap2.put(attributes, ConfigKeys.KEY_CLIENT_SECRET, mep);
        // Byte values pass through ByteEncoder before storing; mkId goes under KEY_PUBLIC and
        // prefix under KEY_BLOB.
        AttributeMap2.putEncoded(attributes, ConfigKeys.KEY_SALT, ByteEncoder.encode(listener.getSalt()));
        AttributeMap2.putEncoded(attributes, ConfigKeys.KEY_NONCE, ByteEncoder.encode(listener.getNonce()));
        AttributeMap2.putEncoded(attributes, ConfigKeys.KEY_PUBLIC, ByteEncoder.encode(mkId));
        AttributeMap2.putEncoded(attributes, ConfigKeys.KEY_BLOB, ByteEncoder.encode(prefix));
        AttributeMap2.putEncoded(attributes, ConfigKeys.KEY_TAG, ByteEncoder.encode(listener.getTag()));
        AttributeMap2.put(attributes, ConfigKeys.KEY_LABEL, listener.getLabel());
        applyToken(tags, attributes);
        applyListener(attributes, timeout);

        RequestOptions attrs = listener.getOptions();
        // getClass() here only throws NullPointerException when serializer is null, before the
        // options are applied.
        serializer.getClass();
        RequestSerializer.applyOptions(attributes, attrs);
    }
}
