package com.bralatro.distribution.bundler;

import com.bralatro.distribution.model.Application;
import com.bralatro.distribution.model.Build;
import com.bralatro.distribution.model.Bundle;

import java.io.File;

/**
 * Creates bundles from the plain folder layout of the publish archive: <code>&lt;application&gt;/&lt;build&gt;/</code>
 * holding a JAD file and the JAR file it names.
 */
public class GenericBundler implements Bundler {
    /**
     * Used only for setJadJarPairOnBuild on each build folder.
     */
    private final JumpBundler _jumpBundler = new JumpBundler();
    
    /**
     * Creates a bundle model with an application for each sub-folder of the build folder, named by the folder name
     * ("Name (Publisher)"), and a build for each of its sub-folders that holds a JAD/JAR pair.
     */
    public Bundle createBundle(File buildFolder, Progress progress) {
        // A null folder gives null, not an empty bundle, so callers must handle both.
        if (buildFolder == null) {
            return null;
        }
        
        Bundle bundle = new Bundle();
        
        try {
            progress.beginTask("", Progress.UNKNOWN);
            
            File[] appFolders = buildFolder.listFiles();
            // listFiles returns null when the path is not a readable directory; an empty bundle is
            // returned and endTask still runs.
            if (appFolders == null) {
                return bundle;
            }
            
            for (File appFolder : appFolders) {
                // Cancelling stops the walk but still returns the applications gathered so far.
                if (progress.isCancelled()) {
                    break;
                }
                
                // Plain files and dot-folders are skipped at both levels.
                if (!appFolder.isDirectory() || appFolder.getName().startsWith(".")) {
                    continue;
                }
                
                progress.subTask(appFolder.getName());
                Application application = new Application();
                application.setNameAndPublisher(appFolder.getName());
                // The id is the folder name with hyphens, pipes, spaces and underscores removed,
                // case kept.
                application.setId(application.mangleNameAndPublisher(false));
                
                File[] buildFolders = appFolder.listFiles();
                for (File folder : buildFolders) {
                    if (!folder.isDirectory() || folder.getName().startsWith(".")) {
                        continue;
                    }
                    
                    Build build = new Build();
                    build.setName(folder.getName());
                    _jumpBundler.setJadJarPairOnBuild(build, folder);
                    // Builds lacking either file are dropped, and applications left with no builds
                    // stay out of the bundle.
                    if (build.hasJadAndJarFiles()) {
                        application.addBuild(build);
                    }
                }
                
                if (application.hasBuilds()) {
                    bundle.addApplication(application);
                }
            }
        } finally {
            progress.endTask();
        }
        
        return bundle;
    }
}
