/*
 * Adapts an XmlPullParser to the XmlAttributes interface by forwarding every call, so each value
 * reflects the parser's current position and must be read while it sits on the element's start
 * tag.
 */
package com.ss.android.vangogh;

import org.xmlpull.v1.XmlPullParser;

public class XmlPullAttributes implements XmlAttributes {

    public XmlPullAttributes(XmlPullParser parser) {
        super();
        mParser = parser;
    }

    @Override
    public String getPositionDescription() {
        return mParser.getPositionDescription();
    }

    @Override
    public int getAttributeCount() {
        return mParser.getAttributeCount();
    }

    @Override
    public String getAttributeName(int index) {
        return mParser.getAttributeName(index);
    }

    @Override
    public String getAttributeValue(int index) {
        return mParser.getAttributeValue(index);
    }

    @Override
    public String getAttributeValue(String namespace, String name) {
        return mParser.getAttributeValue(namespace,name);
    }

    XmlPullParser mParser;
}
