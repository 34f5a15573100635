/*
 * Keeps one FileLoader, created at class initialization, for all callers.
 */
package org.a.a;

import org.a.a.c.FileLoader;

public final class FileLoaderHolder {
    private static final FileLoader INSTANCE = new FileLoader();
    public static FileLoader getInstance() {
        return INSTANCE;
    }
}
