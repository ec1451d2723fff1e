/*
 * Closes any number of Closeables in order, skipping nulls and logging each IOException, so one
 * failure does not stop the others from closing.
 */
package com.ellelix.zcgamesdk.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
