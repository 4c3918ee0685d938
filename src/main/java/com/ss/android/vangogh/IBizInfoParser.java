/*
 * Builds a typed business-info object from an attribute name-to-value map. The nested helper makes
 * that map from XmlAttributes by index.
 */
package com.ss.android.vangogh;

import java.util.HashMap;
import java.util.Map;

public interface IBizInfoParser<BizInfo> {
    BizInfo parseBizInfo(Map<String, String> attributes);

    class BizInfoParser {
        public static Map<String, String> parseAttributesMap(XmlAttributes xmlAttributes){
            Map<String, String> map = new HashMap<>();
            for (int i =0; i <xmlAttributes.getAttributeCount(); i++){
                // If a name appears more than once, the last value replaces the earlier ones.
                map.put(xmlAttributes.getAttributeName(i), xmlAttributes.getAttributeValue(i));
            }
            return map;
        }
    }
}
