/*
 * Checks FileUtils on files in a temporary folder: loading as lines and as text, copying to a
 * stream, resolving the JAR named in a JAD, building unique names and folders, and deleting a
 * folder tree.
 */
package com.bralatro.distribution.util;

import com.bralatro.distribution.TestFiles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();
    
    @Test
    public void loadsCopiesAndFindsFiles() throws Exception {
        File dir = _temp.getRoot();
        File file = TestFiles.write(new File(dir, "a.txt"), "  one \ntwo\n");
        // Lines come back trimmed, while the whole-file load keeps the spaces and newlines.
        assertEquals(Arrays.asList("one", "two"), FileUtils.loadFileAsLines(file));
        assertEquals("  one \ntwo\n", FileUtils.loadFileAsString(file));
        File accented = TestFiles.write(new File(dir, "b.txt"), "Caf\u00e9");
        // The file is written as UTF-8 but compared with its bytes decoded in the platform
        // charset, so the text load is expected to use the default charset.
        assertEquals(new String(Files.readAllBytes(accented.toPath()), Charset.defaultCharset()), FileUtils.loadFileAsString(accented));
        // A missing file gives null, not an exception.
        assertNull(FileUtils.loadFileAsString(new File(dir, "missing.txt")));
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtils.copyFile(file, out);
        assertEquals("  one \ntwo\n", out.toString("UTF-8"));
        
        File jad = TestFiles.writeJadJar(dir, "Chess", false);
        // The MIDlet-Jar-URL ends in Chess.jar, and only that file name is resolved in the given
        // folder, even though the JAR was never written.
        assertEquals(new File(dir, "Chess.jar"), FileUtils.getJadMidletURLFile(dir, jad));
        
        // Only the publish_ prefix is checked, because the rest of the name is not fixed by the
        // test.
        File unique = FileUtils.buildUniqueFilename(dir, "publish");
        assertFalse(unique.exists());
        assertTrue(unique.getName().startsWith("publish_"));
        assertEquals(dir, unique.getParentFile());
    }
    
    @Test
    public void createsUniqueFoldersAndDeletesThem() throws Exception {
        File dir = _temp.getRoot();
        // The name is cut to 6 characters, so builds-of-today becomes builds. Asking again for
        // builds in the same folder gives builds2, because builds is taken.
        File first = FileUtils.createFolder(dir, "builds-of-today", 6);
        assertEquals(new File(dir, "builds"), first);
        assertTrue(first.isDirectory());
        assertEquals(new File(dir, "builds2"), FileUtils.createFolder(dir, "builds", 6));
        
        TestFiles.write(new File(first, "sub/deeper/file.txt"), "x");
        // deleteFolder is expected to remove nested folders and their files, not only an empty
        // folder.
        assertTrue(FileUtils.deleteFolder(first));
        assertFalse(first.exists());
    }
    
    @Test
    public void jadWithoutJarUrlGivesNull() throws Exception {
        File jad = TestFiles.write(new File(_temp.getRoot(), "Broken.jad"), "MIDlet-Name: Broken\n");
        // Without a MIDlet-Jar-URL line the JAR can't be resolved, and null is expected.
        assertNull(FileUtils.getJadMidletURLFile(_temp.getRoot(), jad));
    }
}
