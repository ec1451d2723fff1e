/*
 * Reads a text file in a given charset line by line and joins the lines with CRLF. If reading
 * fails, it returns an empty builder instead of throwing.
 */
package com.fennonex.ewan.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils
{
    /**
     * 按行读取文件内容
     *
     * @return 文件内容, 读取失败时为空
     */
    public static StringBuilder readFile(File file, String charsetName)
    {
        // This builder is what the caller gets back, so a read error must clear it rather than
        // hand back part of the file.
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            String line;
            while ((line = reader.readLine()) != null)
            {
                // The separator goes only between lines, so a file holding the lines a and b
                // yields a, CRLF, b with no trailing CRLF. Because the test is on length, leading
                // empty lines add nothing: a blank line followed by abc yields just abc.
                if (content.length() > 0)
                {
                    content.append("\r\n");
                }
                content.append(line);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Any IOException, including a missing file, drops what was read so far, so callers
            // see an empty result and never a truncated one.
            content.setLength(0);
        }
        finally
        {
            // The reader stays null if opening failed; closing it also closes the wrapped file
            // stream.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
