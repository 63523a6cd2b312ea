package com.ixlevan;

import java.util.Map;
import java.util.Set;

/**
 * The fields of a request's answer besides its item list: the challenge data, the session, counts
 * and extras.
 */
public abstract class JsonResponse extends ResponseBase {
    public byte[] firstData;
    public byte[] secondData;
    public byte[] optionalData;
    public long optionalNumber;
    public SessionInfo session;
    public int firstCount;
    public int secondCount;
    public Set<String> requestUids;
    public Map<String, String> extras;
    public String details;
}
