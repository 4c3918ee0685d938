// Stand-in for the VanGogh SDK's attribute-source interface: a node's attributes read by name or index.
package com.ss.android.vangogh;

public interface XmlAttributes {
    String getPositionDescription();

    int getAttributeCount();

    String getAttributeName(int index);

    String getAttributeValue(int index);

    String getAttributeValue(String namespace, String name);
}
