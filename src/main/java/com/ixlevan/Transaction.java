package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * Work done inside one storage transaction.
 */
public interface Transaction {
    void run() throws ErrorCodeException;
}
