/*
 * Checks how an Application splits "Name (Publisher)" and turns it into an id, a short name and
 * download URLs. Also checks how Application, Build and Device order and merge in sorted sets. The
 * helper sets each id from mangleNameAndPublisher(false).
 */
package com.bralatro.distribution.model;

import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ApplicationTest {
    private static Application application(String nameAndPublisher) {
        Application app = new Application();
        app.setNameAndPublisher(nameAndPublisher);
        // mangleNameAndPublisher keeps letter case for false and lowers it for true. Both drop
        // everything but letters and digits, so "Space Race 2 (Acme-Games_Ltd)" gives
        // SpaceRace2AcmeGamesLtd.
        app.setId(app.mangleNameAndPublisher(false));
        return app;
    }
    
    private static Device device(String manufacturer, String model) {
        Device device = new Device();
        device.setManufacturer(manufacturer);
        device.setModel(model);
        return device;
    }
    
    @Test
    public void namesAndAddressesApplications() {
        Application app = application("Space Race 2 (Acme-Games_Ltd)");
        assertEquals("Space Race 2", app.getName());
        assertEquals("Acme-Games_Ltd", app.getPublisher());
        assertEquals("Space Race 2 (Acme-Games_Ltd)", app.getNameAndPublisher());
        assertEquals("SpaceRace2AcmeGamesLtd", app.getId());
        assertEquals("spacerace2acmegamesltd", app.mangleNameAndPublisher(true));
        // The short name is cut from the letters and digits, here to 7 characters: SpaceRa.
        assertEquals("SpaceRa", app.generateShortName(7));
        
        Build build = new Build();
        build.setName("Nokia N95");
        build.setJadFile(new File("dist", "SpaceRace.jad"));
        build.setJarFile(new File("dist", "SpaceRace.jar"));
        // A URL is base, id, mangled build name, then file name. The base joins the same way with
        // or without a trailing slash. The last argument picks the JAD file for true and the JAR
        // file for false.
        assertEquals("http://wap/dl/SpaceRace2AcmeGamesLtd/NokiaN95/SpaceRace.jad", app.buildPublishUrl("http://wap/dl/", build, true));
        assertEquals("http://wap/dl/SpaceRace2AcmeGamesLtd/NokiaN95/SpaceRace.jar", app.buildPublishUrl("http://wap/dl", build, false));
        
        Bundle bundle = new Bundle();
        bundle.addApplication(app);
        // findApplication matches the id ignoring case, so the lower-case form finds the same
        // object.
        assertSame(app, bundle.findApplication("spacerace2acmegamesltd"));
        assertNull(bundle.findApplication("chess"));
    }
    
    @Test
    public void nameWithoutPublisher() {
        Application app = application("Chess");
        assertEquals("Chess", app.getName());
        assertNull(app.getPublisher());
        assertEquals("Chess", app.getNameAndPublisher());
        assertEquals("chess", app.mangleNameAndPublisher(true));
        // An application with no name set gives a null short name, as StringUtils does for a null
        // name.
        assertNull(new Application().generateShortName(5));
    }
    
    @Test
    public void setsOrderAndMergeEqualEntries() {
        TreeSet<Application> apps = new TreeSet<Application>(Arrays.asList(
            application("Space Race (Acme)"), application("Chess"), application("Space Race (Acme)")));
        assertEquals("[Chess, Space Race (Acme)]", apps.toString());
        
        Build n95 = new Build();
        n95.setName("Nokia N95");
        Build upper = new Build();
        upper.setName("NOKIA N95");
        Build k800 = new Build();
        k800.setName("K800");
        // NOKIA N95 is treated as equal to Nokia N95 and dropped, so build names compare ignoring
        // case.
        assertEquals("[K800, Nokia N95]", new TreeSet<Build>(Arrays.asList(n95, upper, k800)).toString());
        
        TreeSet<Device> devices = new TreeSet<Device>();
        // A device with neither field prints as an empty string and sorts first. Nokia N95 and
        // nokia n95 are equal under equals, so compareTo gives 0 and the set keeps 3 devices. The
        // ceiling of "M" is "Motorola V3", since it falls between "" and "Nokia N95".
        devices.add(new Device());
        devices.add(device("Nokia", "N95"));
        devices.add(device("nokia", "n95"));
        devices.add(device("Motorola", "V3"));
        assertEquals(3, devices.size());
        assertEquals(device("Motorola", "V3"), devices.ceiling(device("M", "")));
    }
}
