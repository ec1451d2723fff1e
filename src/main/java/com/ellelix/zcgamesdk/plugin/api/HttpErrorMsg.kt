package com.ellelix.zcgamesdk.plugin.api

/**
 * Description: 请求失败时返回的错误信息 {"error": "..."}
 */
class HttpErrorMsg {
    var error: String = ""
}
