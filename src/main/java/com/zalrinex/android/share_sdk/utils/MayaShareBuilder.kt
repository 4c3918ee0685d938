/*
 * Converts share content to and from an Android Bundle so it can be passed between apps. toBundle
 * writes the common fields under fixed keys, records the media object's class name and lets that
 * object add its own fields. fromBundle reads the same keys back and rebuilds the media object
 * from the recorded class name, so the key strings in both methods must stay identical.
 */
package com.zalrinex.android.share_sdk.utils

import android.os.Bundle
import com.zalrinex.android.share_sdk.entity.IMediaObject
import com.zalrinex.android.share_sdk.entity.MayaMediaShareContent
import com.zalrinex.android.share_sdk.isNotEmpty
import kotlin.jvm.JvmStatic

object MayaShareBuilder {

    /**
     * data transfer to  Bundle
     */
    @JvmStatic
    fun toBundle(mediaObject: MayaMediaShareContent): Bundle {

        val bundle = Bundle()
        bundle.putString("maya_extra_title_message", mediaObject.title)
        bundle.putString("maya_extra_source_message", mediaObject.source)
        bundle.putString("maya_extra_content_message", mediaObject.content)
        bundle.putString("maya_extra_thumb_url_message", mediaObject.thumbUrl)
        bundle.putByteArray("maya_extra_thumb_data_message", mediaObject.thumbData)

        // With no media object, no type key is written, so fromBundle rebuilds the content with a
        // null media object.
        if (mediaObject.mediaObject != null) {
            bundle.putString("maya_extra_share_type_message", mediaObject.mediaObject!!.javaClass.name)
            mediaObject.mediaObject!!.serialize(bundle)
        }

        return bundle
    }

    /**
     * build data from  Bundle
     */
    @JvmStatic
    fun fromBundle(args: Bundle): MayaMediaShareContent {

        val title = args.getString("maya_extra_title_message")
        val source = args.getString("maya_extra_source_message")
        val content = args.getString("maya_extra_content_message")
        val thumbUrl = args.getString("maya_extra_thumb_url_message")
        val thumbData = args.getByteArray("maya_extra_thumb_data_message")
        val className = args.getString("maya_extra_share_type_message")
        val mayaShareContent = MayaMediaShareContent(title, source, content, thumbUrl, thumbData, null)

        if (className.isNotEmpty()) {
            try {
                // The class is looked up through this object's class loader without running its
                // static initializer, and it must implement IMediaObject and have a no-argument
                // constructor.
                val shareClass = Class.forName(className, false, MayaShareBuilder::class.java.classLoader)
                if (IMediaObject::class.java.isAssignableFrom(shareClass)) {
                    val shareObject = shareClass.newInstance() as IMediaObject
                    shareObject.unserialize(args)
                    mayaShareContent.mediaObject = shareObject
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return mayaShareContent
    }
}
