package com.ixlevan;

/** Stand-in for a Bouncy Castle key-info converter that the copied ProviderSetupAction (com/ixlevan) registers; see ServedKeyDecoder. */
public final class CompactKeyFactory extends ServedKeyDecoder {
}
