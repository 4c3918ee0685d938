/*
 * Declares the service for social relations: following forums, users and topics, blocking users,
 * and querying or updating follow state. It also supplies the add-friend screen, its search bar
 * and theme check, and batch follow. Listeners for user changes are registered and removed through
 * the weak-client pair.
 */
package com.bytedance.ugc.ugcapi.depend;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.ugc.ugcapi.social.IBatchFollowCallBack;
import com.bytedance.ugc.ugcapi.social.IForumFollowCallBack;
import com.bytedance.ugc.ugcapi.social.IRelationStateCallback;
import com.bytedance.ugc.ugcapi.social.ITopicFollowCallBack;
import com.ss.android.account.app.social.ISpipeUserClient;
import com.ss.android.account.model.BaseUser;

public interface IRelationDepend extends IService {

    void followForum(Context context, long id, boolean isFollow, IForumFollowCallBack callBack);

    /**
     * The five-argument overload also passes the forum the follow came from.
     */
    boolean followUser(Context context, BaseUser baseUser, boolean isFollow, String userType);

    boolean followUser(Context context, BaseUser baseUser, boolean isFollow, String userType, String fromForum);

    /**
     * Each client added here should be removed through removeSpipeWeakClient with the same
     * context.
     */
    void addSpipeWeakClient(Context context, ISpipeUserClient client);

    void removeSpipeWeakClient(Context context, ISpipeUserClient client);

    boolean blockUser(Context context, BaseUser baseUser, boolean isBlock, String userType);

    /**
     * The answer comes back through the callback, and the call also returns a boolean.
     */
    boolean topicIsFollowing(long topicId, IRelationStateCallback iRelationStateCallback);

    boolean userIsFollowing(long userId, IRelationStateCallback iRelationStateCallback);

    /**
     * These update locally recorded follow state, not a server request shown here.
     */
    void updateUserRelationShip(long userId, boolean follow);

    void updateTopicRelationShip(long topicId, boolean follow);

    void followTopic(Context context, long topicId, boolean isFollow, ITopicFollowCallBack callBack);

    Fragment getAddFriendFragment();

    View createAddFriendSearchBar(Activity activity, ViewGroup root, boolean supportVoice);

    void checkAddFriendSearchTheme(View searchBar);

    IAddFriendService getAddFriendService();

    void batchFollowUser(String userId, String notifyClickUrl, String notifyCloseUrl, IBatchFollowCallBack callBack);

    /**
     * Setup calls for follow relations and the unfollow manager.
     */
    void initFollowRelation();

    void initUnFollowManager();

}
