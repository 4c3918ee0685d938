// Stand-in for the image SDK's drawee hierarchy type (a marker; the view keeps Fresco's own hierarchy).
package com.facebook.drawee.generic;

public class TTGenericDraweeHierarchy {
}
