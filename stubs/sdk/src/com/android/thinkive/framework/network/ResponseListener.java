/*
 * Stand-in for the thinkive SDK's ResponseListener (outside code that no registry serves): the
 * answer or the error of a request, on the UI thread.
 */
package com.android.thinkive.framework.network;

public interface ResponseListener<T> {

	void onResponse(T response);

	void onErrorResponse(Exception exception);
}
