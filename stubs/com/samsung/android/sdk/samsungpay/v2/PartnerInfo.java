/* Stand-in for the Samsung Pay SDK's partner information, which the service checks; see SpaySdk. */
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public final class PartnerInfo {
    public PartnerInfo(String serviceId, Bundle data) {
    }
}
