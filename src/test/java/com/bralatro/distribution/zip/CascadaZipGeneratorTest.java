/*
 * Checks the publish archive. generateArchive writes publish.zip into the given folder, with a
 * folder entry for each application id and for each mangled build name. Each build folder holds
 * the JAR and then the JAD. The result is null when there is nothing to archive.
 */
package com.bralatro.distribution.zip;

import com.bralatro.distribution.TestFiles;
import com.bralatro.distribution.model.Application;
import com.bralatro.distribution.model.Build;
import com.bralatro.distribution.model.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CascadaZipGeneratorTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();
    
    /**
     * Each build gets its own temporary folder. The JAR file is set only when it was written, so a
     * build made with false has a JAD but no JAR.
     */
    private Build build(String name, boolean withJar) throws Exception {
        Build build = new Build();
        build.setName(name);
        build.setJadFile(TestFiles.writeJadJar(_temp.newFolder(), "SpaceRace", withJar));
        if (withJar) {
            build.setJarFile(new File(build.getJadFile().getParentFile(), "SpaceRace.jar"));
        }
        return build;
    }
    
    @Test
    public void archivesEveryBuildWithBothFiles() throws Exception {
        Application app = new Application();
        app.setNameAndPublisher("Space Race (Acme)");
        app.setId(app.mangleNameAndPublisher(false));
        app.addBuild(build("Nokia N95", true));
        // This build has no JAR and is expected to be left out of the archive entirely, not
        // archived with its JAD alone.
        app.addBuild(build("Motorola RAZR", false));
        Bundle bundle = new Bundle();
        bundle.addApplication(app);
        
        File folder = _temp.newFolder("out");
        File zipFile = CascadaZipGenerator.generateArchive(bundle, folder.getPath(), null);
        
        assertEquals(new File(folder, "publish.zip"), zipFile);
        ZipFile zip = new ZipFile(zipFile);
        List<String> names = new ArrayList<String>();
        for (ZipEntry entry : Collections.list(zip.entries())) {
            names.add(entry.getName());
        }
        // Entry order is checked exactly: the application folder, the build folder, then the JAR
        // before the JAD.
        assertEquals(Arrays.asList("SpaceRaceAcme/", "SpaceRaceAcme/NokiaN95/", "SpaceRaceAcme/NokiaN95/SpaceRace.jar",
            "SpaceRaceAcme/NokiaN95/SpaceRace.jad"), names);
        // The JAR entry's size is the length of the 16-character text that writeJadJar stored, so
        // the file's bytes are expected in the archive unchanged.
        assertEquals("jar of SpaceRace".length(), zip.getEntry("SpaceRaceAcme/NokiaN95/SpaceRace.jar").getSize());
        zip.close();
    }
    
    @Test
    public void givesNullForNoApplications() throws Exception {
        String folder = _temp.newFolder().getPath();
        // A null bundle and a bundle with no applications both give null, and no exception is
        // expected.
        assertNull(CascadaZipGenerator.generateArchive(null, folder, null));
        assertNull(CascadaZipGenerator.generateArchive(new Bundle(), folder, null));
    }
}
