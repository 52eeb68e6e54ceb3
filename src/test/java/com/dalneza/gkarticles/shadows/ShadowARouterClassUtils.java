/*
 * Answers ARouter's class listing from the test class path. getFileNameByPackageName turns the
 * package name into a resource path and asks a class loader for every root that holds it. It
 * collects the package's direct classes from both directory roots and jar roots into one set.
 * Subpackages are excluded in both cases, and a class found in two roots appears once. The Context
 * argument is not used.
 */
package com.dalneza.gkarticles.shadows;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter.init() lists the route classes (package com.alibaba.android.arouter.routes) by opening the
 * APK's dex files, which do not exist under Robolectric. This shadow lists them from the JVM class path
 * instead. Declared for every test in robolectric.properties (shadows=...).
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

  @Implementation
  protected static Set<String> getFileNameByPackageName(Context context, String packageName)
      throws IOException {
    Set<String> classNames = new HashSet<>();
    String path = packageName.replace('.', '/');
    // Falls back to this class's loader when the thread has no context class loader.
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader == null) {
      loader = ShadowARouterClassUtils.class.getClassLoader();
    }
    // getResources yields one URL per class-path root that contains the package directory, such as
    // a classes folder and each jar.
    Enumeration<URL> roots = loader.getResources(path);
    while (roots.hasMoreElements()) {
      URL url = roots.nextElement();
      if ("file".equals(url.getProtocol())) {
        File[] files;
        try {
          files = new File(url.toURI()).listFiles();
        } catch (URISyntaxException e) {
          throw new IOException(e);
        }
        // listFiles gives null when the path cannot be listed as a directory; such roots are
        // skipped.
        if (files == null) {
          continue;
        }
        // Only this directory's own files are read, so subpackages are skipped; a file Foo.class
        // becomes packageName + ".Foo".
        for (File f : files) {
          String name = f.getName();
          if (f.isFile() && name.endsWith(".class")) {
            classNames.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
          }
        }
      } else if ("jar".equals(url.getProtocol())) {
        JarURLConnection connection = (JarURLConnection) url.openConnection();
        // With caching off, each call gets its own JarFile, so closing it in the
        // try-with-resources does not close a shared cached handle.
        connection.setUseCaches(false);
        try (JarFile jar = connection.getJarFile()) {
          Enumeration<JarEntry> entries = jar.entries();
          while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            // Keeps entries directly under the package. For example, a/b/routes/X.class passes,
            // while a/b/routes/sub/Y.class fails because another slash follows the package prefix.
            if (name.startsWith(path + "/") && name.endsWith(".class")
                && name.indexOf('/', path.length() + 1) < 0) {
              classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
            }
          }
        }
      }
    }
    return classNames;
  }
}
