/*
 * Checks how BundlerFactory resolves a name: the built-in names in any letter case, a caller's own
 * Bundler class by its fully qualified name, and null for a class that does not exist.
 */
package com.bralatro.distribution.bundler;

import com.bralatro.distribution.model.Bundle;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BundlerFactoryTest {
    public static class MyBundler implements Bundler {
        public Bundle createBundle(File buildFolder, Progress progress) {
            return new Bundle();
        }
    }
    
    @Test
    public void constructsNamedAndCallersBundlers() {
        assertTrue(BundlerFactory.constructBundler(MyBundler.class.getName()) instanceof MyBundler);
        assertTrue(BundlerFactory.constructBundler("jUMP") instanceof JumpBundler);
        assertTrue(BundlerFactory.constructBundler("generic") instanceof GenericBundler);
        assertNull(BundlerFactory.constructBundler("com.example.NoSuchBundler"));
    }
}
