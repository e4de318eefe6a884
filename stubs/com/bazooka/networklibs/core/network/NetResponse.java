// Stand-in for the author's networklibs library: the envelope of a server answer.
package com.bazooka.networklibs.core.network;

public class NetResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
