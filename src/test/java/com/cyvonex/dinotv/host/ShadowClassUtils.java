/*
 * Turns the package name into a resource folder, asks the class loader for every place that folder
 * exists, and collects the class names directly inside it, from directories and jars alike. The
 * results go into one set, so a class found in two places is listed once.
 */
package com.cyvonex.dinotv.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Host adaptation: ARouter finds its route tables by scanning dex files, which the JVM lacks; this
 * lists the class names under the package from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String folder = packageName.replace('.', '/');
        // getResources returns every class path root that holds the folder, such as a build output
        // directory and any library jars.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(folder);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // A null listing counts as empty. Only files ending in .class are taken, so
                // subfolders and their packages are left out, while nested classes such as
                // Foo$Bar.class are included.
                File[] files = new File(url.toURI()).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        // For example, "Route.class" in package "a.b" gives "a.b.Route".
                        names.add(packageName + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                // The connection gives the whole jar, so its entries are filtered by path below.
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String entry = e.nextElement().getName();
                    // Only entries with no further '/' after the folder prefix count: for folder
                    // "a/b", "a/b/C.class" is kept and "a/b/c/D.class" is skipped, which matches
                    // the directory branch.
                    if (entry.startsWith(folder + "/") && entry.endsWith(".class")
                            && entry.indexOf('/', folder.length() + 1) < 0) {
                        names.add(entry.replace(".class", "").replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
