/*
 * Round-trips a SessionConfig through its bytes: a 64-bit timeout survives toByteArray and
 * parseFrom, an unset mode reads back as UNRECOGNIZED, and empty input gives timeout 0.
 */
package com.ixlevan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageRoundTripTest {
    @Test
    public void aMessageReadsBackWhatItWrites() throws Exception {
        SessionConfig config = (SessionConfig) SessionConfig.newBuilder().build();
        // 90,000,000,000 exceeds the int range, so a truncated encoding would not read it back.
        SessionConfig.setTimeout(config, 90_000_000_000L);

        SessionConfig back = GeneratedMessage.parseFrom(SessionConfig.getDefaultInstance(), config.toByteArray());

        assertEquals(90_000_000_000L, back.getTimeout());
        assertEquals(SessionMode.UNRECOGNIZED, back.getSessionMode());
        assertEquals(0L, GeneratedMessage.parseFrom(SessionConfig.getDefaultInstance(), new byte[0]).getTimeout());
    }
}
