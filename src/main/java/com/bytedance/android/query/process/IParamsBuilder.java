/*
 * Turns caller input of type T into a query request Q; AbsPreApiState.prepare calls it with the
 * event's params.
 */
package com.bytedance.android.query.process;

public interface IParamsBuilder<T, Q extends QueryRequest> {
    Q buildParams(T t);
}
