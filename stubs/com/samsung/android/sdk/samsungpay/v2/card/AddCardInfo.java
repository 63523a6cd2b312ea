/* Stand-in for the Samsung Pay SDK's request to add a card; see SpaySdk. */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

public final class AddCardInfo {
    private final Bundle cardDetail;

    public AddCardInfo(String cardType, String tokenizationProvider, Bundle cardDetail) {
        this.cardDetail = cardDetail;
    }

    public Bundle getCardDetail() {
        return cardDetail;
    }
}
