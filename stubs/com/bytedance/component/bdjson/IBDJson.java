// Stand-in for the BDJson SDK's generated-helper contract: a helper writes a model to JSON and
// names, in the class map, the model classes it serves.
package com.bytedance.component.bdjson;

import java.util.Map;

public interface IBDJson {
    String toJson(Object object);

    void collectorBDJsonMap(Map<Class<?>, Class<?>> map);
}
