package com.ixlevan;

/**
 * The outcome of an integrity token request.
 */
public enum OwnerRef {
    SUCCESS,
    FAILED,
    API_ERROR
}
