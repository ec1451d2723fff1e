/*
 * Pairs a URL with a parameter string for HttpHelper.execute to post. Both are set once in the
 * constructor and have no setters.
 */
package cn.mibetia.supersdk.util.http;

/**
 * 一次POST请求: 地址和(已加密的)参数
 */
public class RequestConfig {

    private String url;
    private String params;

    public RequestConfig(String url, String params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }
}
