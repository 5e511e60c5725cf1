/*
 * Contract NativeLib expects from the sign-in SDK class it loads by name.
 */
package com.belreto.nativelib;

public interface ChannelSDK {
    /**
     * Sdk拉起登陆
     */
    void OnSign();

    /**
     * SDK注销
     */
    void OnSignOut();

}
