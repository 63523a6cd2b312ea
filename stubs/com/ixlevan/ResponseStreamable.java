package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for Bouncy Castle's InMemoryRepresentable (a parser that can read its whole value into
 * memory), under the name the copied ResponseReader (com/ixlevan) implements.
 */
public interface ResponseStreamable {
    Asn1Object readAsn1Object() throws IOException;
}
