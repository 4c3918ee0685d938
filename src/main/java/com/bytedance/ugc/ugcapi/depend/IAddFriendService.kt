/*
 * Read-write state contract for the add-friend tab, holding counters, flags and a timestamp; the
 * first-load flag is an Int reached through explicit getter and setter methods.
 */
package com.bytedance.ugc.ugcapi.depend

interface IAddFriendService {
    var findTabFollowCount: Int

    fun getIsAddFriendTabLoadFirst(): Int

    fun setIsAddFriendTabLoadFirst(value: Int)

    var hasNewMessage: Boolean
    var lastRequestAddFriendTime: Long
}
