/*
 * Sends one blocking form POST of the request's parameter string and returns the whole response
 * body decoded as UTF-8. It must run off the Android main thread, where network I/O is refused.
 */
package cn.mibetia.supersdk.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHelper {

    /**
     * POST参数到请求地址(同步)
     *
     * @return 响应内容(UTF-8)
     */
    public static String execute(RequestConfig request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(request.getParams().getBytes(StandardCharsets.UTF_8));
            out.close();

            // For a status of 400 or above, getInputStream throws IOException, so error responses
            // reach the caller as exceptions rather than body text.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                content.write(buffer, 0, count);
            }
            in.close();
            return content.toString("UTF-8");
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }
}
