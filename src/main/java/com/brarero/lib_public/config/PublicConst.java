package com.brarero.lib_public.config;

import com.blankj.utilcode.util.PathUtils;

/**
 * Folders shared by the shell and the modules, under the app's own external storage so that they
 * can be written without a storage permission.
 */
public class PublicConst {

    public static String Save_LOGS = PathUtils.getExternalAppFilesPath() + "/logs";
    public static String Save_CRASH = PathUtils.getExternalAppFilesPath() + "/crash";
}
