// Stand-in for the network SDK's Cache-Control header parser: the value of one directive
// (e.g. max-age=60 gives "60"), null when the header lacks it.
package com.bytedance.frameworks.baselib.network.http.parser;

import java.util.Locale;

public class CacheControlParser {
    public enum Directive {
        MAXAGE("max-age"), SMAXAGE("s-maxage"), NOCACHE("no-cache"), NOSTORE("no-store");

        final String token;

        Directive(String token) {
            this.token = token;
        }
    }

    private final String mHeader;

    public CacheControlParser(String header) {
        mHeader = header == null ? "" : header;
    }

    /** The directive's value, "" for a directive without one, null when absent. */
    public String getValue(Directive directive) {
        for (String part : mHeader.split(",")) {
            String p = part.trim();
            int eq = p.indexOf('=');
            String name = (eq < 0 ? p : p.substring(0, eq)).trim().toLowerCase(Locale.ROOT);
            if (name.equals(directive.token)) {
                return eq < 0 ? "" : p.substring(eq + 1).trim().replace("\"", "");
            }
        }
        return null;
    }
}
