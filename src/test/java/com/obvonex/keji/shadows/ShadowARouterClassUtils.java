/*
 * Answers ARouter's package scan from the JVM class path. The class loader yields every root that
 * holds the package's directory, and the fully qualified names of the class files directly inside
 * each one are collected into one ordered set.
 */
package com.obvonex.keji.shadows;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds its generated route classes by scanning the app's dex files, which a JVM does not have.
 * This shadow lists the classes of the package from the JVM class path instead (directories and jars).
 * Enabled by robolectric.properties: shadows=...
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // com.a.b becomes com/a/b, the resource path that each class path root is matched against.
        String path = packageName.replace('.', '/');
        // A LinkedHashSet drops a class found in two roots and keeps the order of discovery.
        Set<String> classNames = new LinkedHashSet<>();
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                // URL paths escape characters such as spaces as %20, so the path is decoded before
                // File uses it. listFiles gives null when the path is not a readable directory.
                File[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8.name())).listFiles();
                if (files == null) continue;
                for (File f : files) {
                    String n = f.getName();
                    // Only direct children are taken: subdirectories are not entered, and nested
                    // classes keep their $ names. Six is the length of .class.
                    if (n.endsWith(".class")) classNames.add(packageName + "." + n.substring(0, n.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        // Keeps only entries directly in the package. For path com/a,
                        // com/a/X.class passes, while com/a/b/Y.class fails because another slash
                        // follows the prefix.
                        if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
                            classNames.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return classNames;
    }
}
