// Stand-in for the UGC relation SDK's callback type that the relation service's following checks
// take; nothing in the build calls into it.
package com.bytedance.ugc.ugcapi.social;

public interface IRelationStateCallback {
}
