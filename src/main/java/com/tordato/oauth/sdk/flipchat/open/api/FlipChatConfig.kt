/*
 * Holds the SDK's settings, built through a fluent Builder whose setters store a value and return
 * the same Builder for chaining. build() passes the Builder to the private constructor, which
 * copies each value into a property. appId, clientKey, platformAppId, host and depend are
 * lateinit, so build() throws UninitializedPropertyAccessException unless all five were set.
 * uiConfig is optional and stays null if never set.
 */
package com.tordato.oauth.sdk.flipchat.open.api

class FlipChatConfig private constructor(val builder: Builder) {
    val appId: String = builder.appId
    val clientKey: String = builder.clientKey
    val platformAppId: String = builder.platformAppId
    val host: String = builder.host
    val depend: FlipChatOpenDepend = builder.depend


    /**
     * This is the only mutable property, and it is copied from the builder just once. Reassigning
     * it later changes this config but leaves the builder as it was.
     */
    var uiConfig: UiConfig? = builder.uiConfig

    class Builder {
        lateinit var appId: String

        lateinit var clientKey: String

        lateinit var platformAppId: String

        lateinit var host: String

        lateinit var depend: FlipChatOpenDepend


        var uiConfig: UiConfig? = null

        fun uiConfig(uiConfig: UiConfig): Builder {
            this.uiConfig = uiConfig
            return this

        }

        fun appId(
            appId: String
        ): Builder {
            this.appId = appId
            return this
        }

        fun clientKey(clientKey: String): Builder {
            this.clientKey = clientKey
            return this
        }

        fun platformAppId(platformAppId: String): Builder {
            this.platformAppId = platformAppId
            return this
        }

        fun host(host: String): Builder {
            this.host = host
            return this
        }

        fun depend(depend: FlipChatOpenDepend): Builder {
            this.depend = depend
            return this
        }

        fun build(): FlipChatConfig {
            return FlipChatConfig(this)
        }

    }

}
