package com.ixlevan;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the app's native library loader that CryptoBootstrap's static initializer calls. The
 * app's library is for Android devices only and its name stays hidden; a JVM can't load it. What
 * loads here is the build's JNI stand-in (stubs/native, the controller factory's native half), from
 * the path the system property "ixlevan.native.library" names; without it nothing loads. Each class
 * loader loads its own copy, as a JVM lets one library file belong to one loader only.
 */
public abstract class NativeLibrary {
    public static final String LIBRARY_PROPERTY = "ixlevan.native.library";

    public static void load() {
        String path = System.getProperty(LIBRARY_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return;
        }
        try {
            File copy = File.createTempFile("authcontroller", ".so");
            copy.deleteOnExit();
            Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.getAbsolutePath());
        } catch (IOException e) {
            throw new UnsatisfiedLinkError(e.getMessage());
        }
    }
}
