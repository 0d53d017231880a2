package com.bralatro.distribution.bundler;

public class BundlerFactory {
    public static final String JUMP_BUNDLER = "Jump";
    public static final String GENERIC_BUNDLER = "Generic";
    
    /**
     * Returns the bundler based on the supplied bundler name. Returns a {@link JumpBundler} for the name "Jump", a
     * {@link GenericBundler} for the name "Generic". For other values, it tries to instantiate a class of name
     * <code>bundlerName</code> which must also be on the class path. If the class does not exist, <code>null</code> is
     * returned.
     */
    public static Bundler constructBundler(String bundlerName) {
        // Names match case-insensitively, so "jump" or "GENERIC" also pick a built-in bundler.
        if (JUMP_BUNDLER.equalsIgnoreCase(bundlerName)) {
            return new JumpBundler();
        } else if (GENERIC_BUNDLER.equalsIgnoreCase(bundlerName)) {
            return new GenericBundler();
        } else {
            try {
                // Any other name is a fully qualified class name; the class needs a public
                // no-argument constructor.
                Class<?> clazz = Class.forName(bundlerName);
                return (Bundler)clazz.newInstance();
            } catch (Throwable t) {
                return null;
            }
        }
    }
}
