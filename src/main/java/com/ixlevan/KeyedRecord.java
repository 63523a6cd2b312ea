/*
 * Builds an AttributeRecord from most of the constructor arguments, then stores tag3, tag2 and the
 * encoded cause bytes in its attributes map under three fixed ConfigKeys names.
 */
package com.ixlevan;

import app.network.ConfigInfo;

public final class KeyedRecord extends AttributeRecord {
  public KeyedRecord(String label, String value, String tag, String tag2, String tag3, CharSequence attrs, boolean deviceSecurityMonitor, String hookClass, byte[] cause, DeviceSecurityMonitor buildVersion, ConfigInfo platformConfig, int cert) {
    super(label, value, tag, attrs, deviceSecurityMonitor, hookClass, buildVersion, platformConfig, cert);
    AttributeMap2.put(this.attributes, ConfigKeys.ATTR_NAME_1, tag3);
    AttributeMap2.put(this.attributes, ConfigKeys.ATTR_NAME_2, tag2);
    AttributeMap2.putEncoded(this.attributes, ConfigKeys.ATTR_NAME_3, ByteEncoder.encode(cause));
  }
}
