package com.bralatro.distribution.bundler;

import com.bralatro.distribution.model.Bundle;

import java.io.File;

public class GenericBundler implements Bundler {
    public Bundle createBundle(File buildFolder, Progress progress) {
        return null;
    }
}
