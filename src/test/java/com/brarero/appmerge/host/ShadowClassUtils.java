package com.brarero.appmerge.host;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * Host side of ARouter on the JVM: on a phone ARouter finds its generated route classes by
 * scanning the APK's dex files; here they are listed from the class path. After each test the
 * router is reset, as a new process would start it.
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws Exception {
        Set<String> names = new HashSet<>();
        String folder = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(folder);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries =
                        ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(folder + "/") && name.endsWith(".class")
                            && name.indexOf('/', folder.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                String[] files = new File(url.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        names.add(packageName + "." + file.substring(0, file.length() - 6));
                    }
                }
            }
        }
        return names;
    }

    @Resetter
    public static void reset() {
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notStarted) {
            // the router was not started in this test
        }
    }
}
