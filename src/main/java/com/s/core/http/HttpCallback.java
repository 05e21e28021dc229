/*
 * Receives the outcome of a post: the body text, or a status code with error text.
 */
package com.s.core.http;

public interface HttpCallback {
	void onSuccess(String response);

	void onFailure(int statusCode, String error);
}
