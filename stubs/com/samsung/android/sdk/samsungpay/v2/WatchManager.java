/* Stand-in for the Samsung Pay SDK's entry point for a paired watch; see SpaySdk. */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;

public final class WatchManager extends SpaySdk {
    public WatchManager(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo, true);
    }
}
