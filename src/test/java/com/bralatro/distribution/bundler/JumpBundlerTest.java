/*
 * Checks JumpBundler against a tree of JUMP meta files. An application folder holds jump.meta.xml,
 * a ref folder and a version folder. Each subfolder of the version folder holds a target.meta.xml
 * and a dist folder with the JAD and JAR. The @Before method builds two applications, one of them
 * nested under games, so the expected results also show that the walk descends through plain
 * folders. Build names, devices and file paths are expected to come from the meta attributes and
 * the dist folder.
 */
package com.bralatro.distribution.bundler;

import com.bralatro.distribution.TestFiles;
import com.bralatro.distribution.TestFiles.RecordingProgress;
import com.bralatro.distribution.model.Application;
import com.bralatro.distribution.model.Build;
import com.bralatro.distribution.model.Bundle;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JumpBundlerTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();
    private File _root;
    private File _spaceRace;
    
    @Before
    public void createJumpTree() throws IOException {
        // _spaceRace is kept so that the second test can start a walk at an application folder
        // instead of the root.
        _root = _temp.newFolder("jump");
        _spaceRace = new File(_root, "games/spacerace");
        // The publisher has a hyphen and an underscore, so the id looked up later,
        // SpaceRaceAcmeGamesLtd, shows that both are dropped.
        File label = application(_spaceRace, "Space Race", "Acme-Games_Ltd");
        target(label, "n95", "Nokia N95", "Nokia", "N95", true);
        target(label, "k800", "Sony Ericsson K800", "Sony Ericsson", "K800i", true);
        // The RAZR target has no JAR, so Space Race is expected to end up with two builds, not
        // three.
        target(label, "razr", "Motorola RAZR", "Motorola", "V3", false);
        target(application(new File(_root, "chess"), "Chess", "Bralatro"), "n95", "Nokia N95", "Nokia", "N95", true);
    }
    
    /**
     * Returns the version folder ref/1.0, which is where target writes each target folder.
     */
    private File application(File appFolder, String name, String publisher) throws IOException {
        TestFiles.write(new File(appFolder, "jump.meta.xml"),
            "<jump applicationFriendlyName=\"" + name + "\" applicationPublisherFriendlyName=\"" + publisher + "\"/>");
        TestFiles.write(new File(appFolder, "ref/reference.meta.xml"), "<reference/>");
        TestFiles.write(new File(appFolder, "ref/1.0/reference-version.meta.xml"), "<referenceVersion/>");
        return new File(appFolder, "ref/1.0");
    }
    
    /**
     * deviceAlias gets the model and manufacturerName gets the manufacturer. Every dist folder
     * holds SpaceRace.jad, even for Chess.
     */
    private void target(File label, String folder, String buildName, String manufacturer, String model, boolean withJar)
            throws IOException {
        TestFiles.write(new File(label, folder + "/target.meta.xml"), "<target><build friendlyName=\"" + buildName
            + "\" deviceAlias=\"" + model + "\" manufacturerName=\"" + manufacturer + "\"/></target>");
        TestFiles.writeJadJar(new File(label, folder + "/dist"), "SpaceRace", withJar);
    }
    
    @Test
    public void bundlesEveryApplicationWithItsBuildsDevicesAndFiles() {
        RecordingProgress progress = new RecordingProgress();
        Bundle bundle = BundlerFactory.constructBundler("Jump").createBundle(_root, progress);
        
        assertEquals(2, bundle.getNumberOfApplications());
        // containsAll allows the walk to report more folders than these three.
        assertTrue(progress._subTasks.containsAll(Arrays.asList("games", "spacerace", "chess")));
        assertEquals("Chess (Bralatro)", bundle.getFirstApplication().getNameAndPublisher());
        
        Application app = bundle.findApplication("SpaceRaceAcmeGamesLtd");
        assertEquals("Acme-Games_Ltd", app.getPublisher());
        assertEquals(2, app.getBuilds().size());
        Iterator<Build> builds = app.getBuilds().iterator();
        // The expected order, Nokia N95 before Sony Ericsson K800, matches the builds' name order.
        Build n95 = builds.next();
        assertEquals("Nokia N95", n95.getName());
        assertEquals("Nokia", n95.getFirstDevice().getManufacturer());
        assertEquals("N95", n95.getFirstDevice().getModel());
        assertEquals(new File(_spaceRace, "ref/1.0/n95/dist/SpaceRace.jad"), n95.getJadFile());
        assertEquals(new File(_spaceRace, "ref/1.0/n95/dist/SpaceRace.jar"), n95.getJarFile());
        assertEquals("K800i", builds.next().getFirstDevice().getModel());
    }
    
    @Test
    public void walkStartsAtAnApplicationFolderAndStopsWhenCancelled() {
        Bundler bundler = new JumpBundler();
        Bundle bundle = bundler.createBundle(_spaceRace, new RecordingProgress());
        assertEquals(1, bundle.getNumberOfApplications());
        assertEquals("Space Race", bundle.getFirstApplication().getName());
        
        RecordingProgress cancelled = new RecordingProgress();
        // Cancelling before the run is expected to give an empty bundle with no sub-task reported,
        // so nothing is read after the first cancellation check.
        cancelled.cancel();
        assertFalse(bundler.createBundle(_root, cancelled).hasApplications());
        assertTrue(cancelled._subTasks.isEmpty());
        // A null folder gives null rather than an empty bundle, unlike the cancelled run.
        assertNull(bundler.createBundle(null, cancelled));
    }
}
