package com.belvotec.pevonia.network;

/**
 * Error of a failed request, handed to OnServiceListener.onError.
 */
public class NetworkError {
}
