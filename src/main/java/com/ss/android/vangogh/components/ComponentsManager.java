/*
 * Builds ComponentsEntry values from the "entry" XML attribute or a given string, and tests
 * whether an element's attribute matches a stored entry by comparing hash codes.
 */
package com.ss.android.vangogh.components;

import com.ss.android.vangogh.XmlAttributes;

public class ComponentsManager {

    public static boolean isComponentsEnable(ComponentsEntry entryFlag,
            XmlAttributes xmlAttributes) {
        int enableFlag = 0;
        // A missing attribute leaves enableFlag at 0, the same value as an entry built from null
        // or with no argument.
        String flagStr = xmlAttributes.getAttributeValue(null, "entry");
        if (flagStr != null) {
            enableFlag = flagStr.hashCode();
        }
        // Equal hash codes count as a match, so two different strings with the same hashCode would
        // also match.
        return (entryFlag.entryValue() == enableFlag);
    }

    public static ComponentsEntry parseComponentsInfo(XmlAttributes xmlAttributes) {
        String flagStr = xmlAttributes.getAttributeValue(null, "entry");
        ComponentsEntry newEntry = new ComponentsEntry(flagStr);
        return newEntry;
    }

    public static ComponentsEntry createEntry(String lazySource){
        return new ComponentsEntry(lazySource);
    }

    public static ComponentsEntry createEntry(){
        return new ComponentsEntry();
    }
}
