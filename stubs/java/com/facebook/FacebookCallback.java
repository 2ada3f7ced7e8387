package com.facebook;

/** Stand-in for facebook-core's FacebookCallback: the outcome of a Facebook login. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
