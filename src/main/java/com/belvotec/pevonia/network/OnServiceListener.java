/*
 * Callback pair: each request id ends in a result or a NetworkError.
 */
package com.belvotec.pevonia.network;

public interface OnServiceListener {
    void onSuccess(int requestId, Object t);

    void onError(int requestId, NetworkError error);
}
