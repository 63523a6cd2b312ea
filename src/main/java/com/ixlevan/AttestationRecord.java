/*
 * Builds an attestation request by filling the inherited field map in a fixed order. Device
 * attributes go in first, then the key id and value. Next come text encodings of the auth data and
 * certificate, the cached token, the signature and the device id. The serializer applies the
 * config's options last.
 */
package com.ixlevan;

public final class AttestationRecord extends BaseRequest {
    public AttestationRecord(String storeId,
                             String algId,
                             String keyVersion,
                             String encodedConfig,
                             DeviceAttributeStore attributeStore,
                             AttestationConfig config,
                             TimedToken cachedToken,
                             CharSequence locale,
                             DeviceSecurityMonitor securityMonitor) {
        // The request type is fixed to the attestation type and the platform comes from the
        // config. The store id, algorithm id, locale and monitor are passed through unchanged.
        super(ConfigKeys.ATTESTATION_TYPE, storeId, algId, locale, config.getPlatform(), securityMonitor);

        AttributeMap2.putAll(fields, attributeStore.getAttributes());

        AttributeMap2.put(fields, ConfigKeys.KEY_ID, keyVersion);
        AttributeMap2.put(fields, ConfigKeys.KEY_VALUE, encodedConfig);

        byte[] authData = config.getAuthData();
        String authText = ByteEncoder.encode(authData);
        // Binary values from the config are turned into text with ByteEncoder and stored with
        // putEncoded, while the plain string values use put.
        AttributeMap2.putEncoded(fields, ConfigKeys.AUTH_DATA, authText);

        byte[] cert = config.getCertificate();
        String certText = ByteEncoder.encode(cert);
        AttributeMap2.putEncoded(fields, ConfigKeys.CERTIFICATE, certText);

        addToken(cachedToken, fields);

        byte[] signature = config.getSignature();
        String signatureText = ByteEncoder.encode(signature);
        AttributeMap2.putEncoded(fields, ConfigKeys.SIGNATURE, signatureText);

        String deviceId = config.getDeviceId();
        AttributeMap2.put(fields, ConfigKeys.DEVICE_ID, deviceId);

        RequestOptions options = config.getOptions();
        // Options are applied only after every other field has been placed in the map.
        serializer.applyOptions(fields, options);
    }
}
