/*
 * Gives every callback of g an empty body, so a listener can extend this class and override only
 * the few callbacks it needs while the rest do nothing.
 */
package com.bytedance.ad.network.im

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Member
import com.bytedance.im.core.model.g

/**
 * Declared open for subclassing; it holds no state.
 */
open class ConversationListenerAdapter :
    g {
    override fun a(conversation: Conversation?, code: Int) {

    }

    override fun a(conversationId: String?, members: MutableList<Member>?) {

    }

    override fun a(conversationId: String?, code: Int) {

    }

    override fun a(conversation: Conversation?) {

    }

    override fun a(conversationId: String?, code: Int, ids: MutableList<Long>?) {

    }

    override fun b(conversation: Conversation?) {

    }

    override fun c(conversation: Conversation?) {

    }

    override fun d(conversation: Conversation?) {

    }
}
