/*
 * Builds the field map for a transaction request on top of BaseRequest. The constructor passes the
 * request kind, two strings, a character sequence, the session id and the security monitor to the
 * base. It then adds the device attributes, the handler config as a one-element list, the
 * transaction id, the encoded byte values from TransactionInfo, the algorithm, context, token,
 * extras and payload.
 */
package com.ixlevan;

import extras.RequestExtras;
import app.network.Handler2;

import java.util.Arrays;

import org.json.JSONException;

public final class TransactionRequest extends BaseRequest {
    public TransactionRequest(String str, String str2, DeviceAttributeStore deviceAttributeStore, TransactionInfo requestInfo, Handler2 handler2, TimedToken timedToken, CharSequence charSequence, String str3, JsonPayload jsonPayload, DeviceSecurityMonitor deviceSecurityMonitor, RequestExtras requestExtras) throws JSONException {
        super(ConfigKeys.TRANSACTION_REQUEST, str, str2, charSequence, requestInfo.getSessionId(), deviceSecurityMonitor);
        AttributeMap2.putAll(this.fields, deviceAttributeStore.getAttributes());
        BaseRequest.putList(this.fields, ConfigKeys.HANDLER_CONFIGS, Arrays.asList(new String[]{handler2.getConfig().toString()}));
        AttributeMap2.putString(this.fields, ConfigKeys.TRANSACTION_ID, str3);
        AttributeMap2.putEncoded(this.fields, ConfigKeys.CHALLENGE, ByteEncoder.encode(requestInfo.getChallenge()));
        AttributeMap2.putEncoded(this.fields, ConfigKeys.NONCE, ByteEncoder.encode(requestInfo.getNonce()));
        AttributeMap2.putEncoded(this.fields, ConfigKeys.SIGNATURE, ByteEncoder.encode(requestInfo.getSignature()));
        AttributeMap2.putEncoded(this.fields, ConfigKeys.KEY_ID, ByteEncoder.encode(requestInfo.getKeyId()));
        AttributeMap2.putString(this.fields, ConfigKeys.ALGORITHM, requestInfo.getAlgorithm());
        this.contextWriter.write(this.fields, requestInfo.getContext());
        BaseRequest.putToken(timedToken, this.fields);
        BaseRequest.putExtras(this.fields, requestExtras);
        // A null payload passes null to putString; otherwise the payload's JSON form is stored as
        // text.
        AttributeMap2.putString(this.fields, ConfigKeys.PAYLOAD, jsonPayload != null ? jsonPayload.toJson().toString() : null);
    }
}
