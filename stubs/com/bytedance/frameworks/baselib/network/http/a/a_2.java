// Stand-in for the network framework's common-parameters strategy config: which domains get the
// app's common query parameters, and which paths get the full or the minimal set. Built with a_2.a.
package com.bytedance.frameworks.baselib.network.http.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public final boolean enabled;
    public final List<String> domains;
    public final Map<String, List<String>> fullParamsPaths;
    public final Map<String, List<String>> minParamsPaths;
    public final boolean minParamsOnDomainMatch;

    private a_2(a builder) {
        this.enabled = builder.enabled;
        this.domains = builder.domains;
        this.fullParamsPaths = builder.fullParamsPaths;
        this.minParamsPaths = builder.minParamsPaths;
        this.minParamsOnDomainMatch = builder.minParamsOnDomainMatch;
    }

    public static class a {
        private boolean enabled;
        private List<String> domains = new ArrayList<>();
        private Map<String, List<String>> fullParamsPaths = new HashMap<>();
        private Map<String, List<String>> minParamsPaths = new HashMap<>();
        private boolean minParamsOnDomainMatch;

        public a a(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public a a(List<String> domains) {
            this.domains = domains;
            return this;
        }

        public a a(Map<String, List<String>> paths) {
            this.fullParamsPaths = paths;
            return this;
        }

        public a b(Map<String, List<String>> paths) {
            this.minParamsPaths = paths;
            return this;
        }

        public a b(boolean minOnDomainMatch) {
            this.minParamsOnDomainMatch = minOnDomainMatch;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
