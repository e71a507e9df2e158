package com.selvirel.lrdj.lib.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyFileUtil {
    /**
     * Writes the whole stream to targetFile; errors while writing are printed and rethrown. The
     * source stream is left open for the caller to close.
     */
    public static void copyFile(InputStream source, File targetFile) throws IOException {

        OutputStream out = null;

        try
        {
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[4096];
            int len = 0;
            while((len = source.read(buffer)) != -1)
            {
                out.write(buffer , 0 , len);
            }
            out.flush();
        }
        catch(IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                // If opening the file fails, out is still null here and this call throws, which
                // the catch below prints.
                out.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
