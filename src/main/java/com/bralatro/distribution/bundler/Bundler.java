package com.bralatro.distribution.bundler;

import com.bralatro.distribution.model.Bundle;

import java.io.File;

/**
 * Turns a build folder into a Bundle model, reporting through progress while walking it.
 */
public interface Bundler {
    /**
     * Creates a bundle model based on a particular directory structure.
     */
    public Bundle createBundle(File buildFolder, Progress progress);
}
