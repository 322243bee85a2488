/*
 * Static helpers for checking, comparing and writing text files by path. writeStringToFile first
 * calls recreateFile so the target starts empty, then copies the string's bytes in. Checked
 * exceptions are caught and only printed, so callers see failures as a false or true result or an
 * empty file rather than as a thrown exception.
 */
package com.example.xixincontract.file;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {
    //文件是否存在
    public static boolean fileExists(String filePath) {
        // A null path makes the File constructor throw, which is caught, so the result is false.
        boolean exists = false;

        try {
            File file = new File(filePath);
            if (file.exists()) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exists;
    }

    //文件内容是否不同
    public static boolean isContentDifferent(String content, String filePath) {
        // Starts true so a missing or unreadable file counts as different; a null content throws
        // NullPointerException, which neither catch handles.
        boolean isDifferent = true;
        try (InputStream inputStream1 = new ByteArrayInputStream(content.getBytes());
             FileInputStream fileInputStream = new FileInputStream(filePath)) {
            // Each buffer is sized by available() and filled by one read, and both sides are
            // turned into text with the platform default charset.
            int length1 = inputStream1.available();
            byte[] datByte1 = new byte[length1];
            inputStream1.read(datByte1);
            int length2 = fileInputStream.available();
            byte[] datByte2 = new byte[length2];
            fileInputStream.read(datByte2);
            String contentString1 = new String(datByte1);
            String contentString2 = new String(datByte2);
            isDifferent = !contentString1.equals(contentString2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isDifferent;
    }

    //重新创建文件
    public static void recreateFile(String filePath) {
        try {
            File file = new File(filePath);
            // An existing file is deleted and the method calls itself to create it again, so the
            // path ends up as an empty file; a path that cannot be deleted is left as it is. Errors
            // are only printed.
            if (!file.exists()) {
                file.createNewFile();
            } else if (file.delete()) {
                recreateFile(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //写字符到文件:如果存在，则重新创建
    public static void writeStringToFile(String content, String filePath) {
        // createNewFile does not make missing parent folders; its IOException is only printed, and
        // the FileOutputStream below then fails and prints as well.
        recreateFile(filePath);

        try (OutputStream os = new FileOutputStream(filePath);
             InputStream is = new ByteArrayInputStream(content.getBytes())) {
            byte[] b = new byte[1024];
            int len = is.read(b);
            // read returns -1 at the end, which stops the loop; 2500 bytes are written as 1024,
            // 1024 and 452, and an empty string writes nothing, leaving the recreated file empty.
            while (len > 0) {
                os.write(b, 0, len);
                len = is.read(b);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
