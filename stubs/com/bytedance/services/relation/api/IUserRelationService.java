// Stand-in for the relation SDK's service (the host may register one): whether the user follows another.
package com.bytedance.services.relation.api;

public interface IUserRelationService {
    boolean userIsFollowing(long userId);
}
