/*
 * Parser contract that takes the response JSON string. It returns nothing, so any result must
 * leave through side effects.
 */
package cn.mibetia.supersdk.net.response;

/**
 * 解析解密后的响应JSON, 结果交给ResponseListener
 */
public interface ResponseParser<T> {
    void parse(String json);
}
