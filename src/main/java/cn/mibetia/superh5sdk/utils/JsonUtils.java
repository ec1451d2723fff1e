package cn.mibetia.superh5sdk.utils;

import com.fennonex.ewan.utils.JsonUtil;

/**
 * H5参数的JSON取值: 即JsonUtil
 */
public class JsonUtils extends JsonUtil {
}
