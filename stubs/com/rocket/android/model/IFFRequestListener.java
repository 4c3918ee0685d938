// Stand-in for the chat app SDK's request callback.
package com.rocket.android.model;

public interface IFFRequestListener {
    void onSuccess(Object result);

    void onFailure(ErrorData errorData);
}
