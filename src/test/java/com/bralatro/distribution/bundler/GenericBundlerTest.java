/*
 * Checks the layout GenericBundler reads. Each top-level folder is an application named "Name
 * (Publisher)" or just "Name". Each folder inside it is a build that holds a JAD and its JAR.
 */
package com.bralatro.distribution.bundler;

import com.bralatro.distribution.TestFiles;
import com.bralatro.distribution.TestFiles.RecordingProgress;
import com.bralatro.distribution.model.Application;
import com.bralatro.distribution.model.Build;
import com.bralatro.distribution.model.Bundle;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GenericBundlerTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();
    
    @Test
    public void bundlesApplicationAndBuildFolders() throws Exception {
        File root = _temp.newFolder("builds");
        // Two device folders hold the same JAD name, but only the N95 one has its JAR, so the RAZR
        // build is expected to be dropped.
        TestFiles.writeJadJar(new File(root, "Space Race (Acme)/Nokia N95"), "SpaceRace", true);
        TestFiles.writeJadJar(new File(root, "Space Race (Acme)/Motorola RAZR"), "SpaceRace", false);
        TestFiles.writeJadJar(new File(root, "Chess/Generic MIDP2"), "Chess", true);
        // Three application folders are read, which the test counts as three sub-tasks. Empty has
        // no build with a JAR and is expected to be left out, giving two applications.
        TestFiles.writeJadJar(new File(root, "Empty/Generic MIDP2"), "Empty", false);
        
        RecordingProgress progress = new RecordingProgress();
        Bundle bundle = BundlerFactory.constructBundler("Generic").createBundle(root, progress);
        
        assertEquals(2, bundle.getNumberOfApplications());
        assertEquals(3, progress._subTasks.size());
        Application chess = bundle.findApplication("Chess");
        assertEquals("Chess", chess.getName());
        assertNull(chess.getPublisher());
        
        // Applications are looked up by id, which is the letters and digits of "Space Race
        // (Acme)". The name and the publisher are split at the parenthesis.
        Application spaceRace = bundle.findApplication("SpaceRaceAcme");
        assertEquals("Space Race", spaceRace.getName());
        assertEquals("Acme", spaceRace.getPublisher());
        assertEquals(1, spaceRace.getBuilds().size());
        Build build = spaceRace.getBuilds().iterator().next();
        assertEquals("Nokia N95", build.getName());
        // The JAR is expected beside the JAD, under the file name given in its MIDlet-Jar-URL.
        assertEquals(new File(root, "Space Race (Acme)/Nokia N95/SpaceRace.jad"), build.getJadFile());
        assertEquals(new File(root, "Space Race (Acme)/Nokia N95/SpaceRace.jar"), build.getJarFile());
    }
}
