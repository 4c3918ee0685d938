// Stand-in for the image SDK's drawee hierarchy type (Fresco's GenericDraweeHierarchy, built from its builder).
package com.facebook.drawee.generic;

public class TTGenericDraweeHierarchy extends GenericDraweeHierarchy {
    public TTGenericDraweeHierarchy(GenericDraweeHierarchyBuilder builder) {
        super(builder);
    }
}
