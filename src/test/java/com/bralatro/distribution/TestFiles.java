/*
 * Helpers that write the small JAD and JAR trees read by the bundler, zip and file tests.
 * RecordingProgress keeps every sub-task name, so tests can check which folders a bundler
 * reported. The JAD names its JAR through a MIDlet-Jar-URL line, which is what lets the JAR be
 * resolved from it.
 */
package com.bralatro.distribution;

import com.bralatro.distribution.bundler.Progress;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the test input into temporary folders, and records what a bundler tells its progress.
 */
public class TestFiles {
    /**
     * Missing parent folders are created first, so callers can write a nested path in one call.
     * The text is stored as UTF-8, and an existing file is overwritten.
     */
    public static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
    
    /**
     * Writes <code>name.jad</code> into the folder, naming <code>name.jar</code> in its MIDlet-Jar-URL, and the JAR
     * beside it when <code>withJar</code>.
     */
    public static File writeJadJar(File folder, String name, boolean withJar) throws IOException {
        // Leaving the JAR out lets tests build folders whose JAD points at a file that does not
        // exist.
        if (withJar) {
            write(new File(folder, name + ".jar"), "jar of " + name);
        }
        return write(new File(folder, name + ".jad"), "MIDlet-Name: " + name + "\nMIDlet-Jar-URL: http://localhost/dl/" + name + ".jar\n");
    }
    
    /**
     * Sub-task names are kept in call order. Tests call cancel before a run to see that a bundler
     * stops early.
     */
    public static class RecordingProgress implements Progress {
        public final List<String> _subTasks = new ArrayList<String>();
        private boolean _cancelled;
        
        public void beginTask(String actionName, int maxWorkItems) {
        }
        
        public void endTask() {
        }
        
        public void subTask(String name) {
            _subTasks.add(name);
        }
        
        public void worked(int workItems) {
        }
        
        public boolean isCancelled() {
            return _cancelled;
        }
        
        public void cancel() {
            _cancelled = true;
        }
    }
}
