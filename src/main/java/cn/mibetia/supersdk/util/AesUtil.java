package cn.mibetia.supersdk.util;

import cn.mibetia.superh5sdk.utils.CryptoUtils;

/**
 * 接口数据的AES加解密: 即CryptoUtils(AES/ECB/PKCS5Padding, Base64)
 */
public class AesUtil extends CryptoUtils {
}
