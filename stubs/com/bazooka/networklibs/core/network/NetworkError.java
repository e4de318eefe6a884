// Stand-in for the author's networklibs library: a failed request (code 0 when no HTTP answer came).
package com.bazooka.networklibs.core.network;

public class NetworkError {
    private final int code;
    private final String message;

    public NetworkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
