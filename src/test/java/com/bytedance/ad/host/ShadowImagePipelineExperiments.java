package com.bytedance.ad.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host part for Fresco's image pipeline: on a device the pipeline keeps encoded images
 * in native memory and transcodes JPEGs with its native transcoder. This host has none of Fresco's
 * native libraries, so a request that reached them would neither finish nor fail. Here the pipeline
 * the app configures runs with Fresco's own switch for that case, native code disabled: Java heap
 * buffers (BufferMemoryChunk) and the Java transcoder (SimpleImageTranscoder).
 */
@Implements(className = "com.facebook.imagepipeline.core.ImagePipelineExperiments")
public class ShadowImagePipelineExperiments {

    @Implementation
    public boolean isNativeCodeDisabled() {
        return true;
    }
}
