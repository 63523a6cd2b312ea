/*
 * Builds a name from a source and request options. If both parts have kind 1, their names are
 * joined with a separator. Otherwise the name of the first part whose kind is not 1 is used alone,
 * and the source is checked first.
 */
package com.ixlevan;

import strings.StringDecoder;

public abstract class NameJoiner {
    public static String joinNames(NameSource source, RequestOptions options) {
        NamePart sourcePart = source.namePart;
        NamePart optionsPart = options.namePart;
        String output = sourcePart.name + StringDecoder.decode(6910) + optionsPart.name;
        if (sourcePart.kind != 1) {
            output = sourcePart.name;
        } else if (optionsPart.kind != 1) {
            output = optionsPart.name;
        }

        return output;
    }
}
