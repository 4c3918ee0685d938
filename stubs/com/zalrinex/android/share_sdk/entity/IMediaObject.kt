// Stand-in for the share SDK's media-object contract: a shared text, image, video or web page
// names its type, checks its arguments and writes itself to (and reads itself from) a Bundle.
package com.zalrinex.android.share_sdk.entity

import android.os.Bundle

interface IMediaObject {
    fun type(): Int

    fun serialize(bundle: Bundle)

    fun unserialize(bundle: Bundle)

    fun checkArgs(): Boolean
}
