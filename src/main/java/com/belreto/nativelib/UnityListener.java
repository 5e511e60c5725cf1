package com.belreto.nativelib;

/**
 * Set by each NativeLib.Sign call and cleared once SignOutResult is delivered.
 */
public interface UnityListener {
    /**
     * 登录结果回调，json文件包含用户平台id
     *
     * @param json user_id,
     *             session_id,
     *             success:true/false
     */
    void SignResult(String json);

    /**
     * 登出回调
     */
    void SignOutResult();
}
