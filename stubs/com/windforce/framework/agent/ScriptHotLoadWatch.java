package com.windforce.framework.agent;

import java.io.FileNotFoundException;
import java.io.File;

/**
 * 替身：代替脚本热加载代理，只检查两个目录都在，不做热加载
 */
public class ScriptHotLoadWatch
{
    public static void start(String libPath, String scriptPath) throws FileNotFoundException
    {
        for (String path : new String[] { libPath, scriptPath })
        {
            if (!new File(path).isDirectory())
            {
                throw new FileNotFoundException(path);
            }
        }
    }
}
