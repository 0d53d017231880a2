/*
 * Runs the whole distribution flow from the command line. A bundler, chosen by the second
 * argument, reads the build folder named by the first argument into a Bundle. The bundle's
 * applications and builds are printed. An integration service writing into the third argument's
 * folder then opens an account, requests SMS codes, publishes the bundle and sends a
 * recommendation. Each service step uses what the one before it set up: the publish needs the
 * account, its vendor password and a code that was sent. A missing argument makes the args lookups
 * throw ArrayIndexOutOfBoundsException.
 */
package com.bralatro.distribution.example;

import com.bralatro.distribution.bundler.Bundler;
import com.bralatro.distribution.bundler.BundlerFactory;
import com.bralatro.distribution.bundler.Progress;
import com.bralatro.distribution.model.AccountDetailsResults;
import com.bralatro.distribution.model.Application;
import com.bralatro.distribution.model.Build;
import com.bralatro.distribution.model.Bundle;
import com.bralatro.distribution.model.PublishResults;
import com.bralatro.distribution.service.LocalCascadaIntegrationService;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Bundles a build folder, prints it, and publishes it to the stand-in Cascada integration service.
 * Arguments: the build folder, the bundler name ("Jump", "Generic" or a class name), the output folder.
 */
public class PublishExample {
    /**
     * Runs the example with the build folder, bundler name and output folder given as arguments.
     */
    public static void main(String[] args) throws Exception {
        // BundlerFactory gives null for a name it can't resolve. The factory tests show that the
        // built-in names match in any letter case and that a fully qualified class name is also
        // accepted.
        Bundler bundler = BundlerFactory.constructBundler(args[1]);
        if (bundler == null) {
            System.out.println("Unknown bundler: " + args[1]);
            return;
        }
        
        // This Progress only echoes sub-task names. This code never calls cancel, so isCancelled
        // stays false for the whole run.
        Bundle bundle = bundler.createBundle(new File(args[0]), new Progress() {
            private boolean _cancelled;
            public void beginTask(String actionName, int maxWorkItems) {
            }
            public void endTask() {
            }
            public void subTask(String name) {
                System.out.println("Reading " + name);
            }
            public void worked(int workItems) {
            }
            public boolean isCancelled() {
                return _cancelled;
            }
            public void cancel() {
                _cancelled = true;
            }
        });
        // A null bundle and a bundle without applications are both reported as nothing found. The
        // tests show that createBundle gives null for a null folder.
        if (bundle == null || !bundle.hasApplications()) {
            System.out.println("No applications found in " + args[0]);
            return;
        }
        
        for (Application app : bundle.getApplications()) {
            // The short name keeps only letters and digits and is cut to 8, so "Space Race (Acme)"
            // prints as SpaceRac.
            System.out.println(app.getNameAndPublisher() + " [id " + app.getId() + ", short name " + app.generateShortName(8) + "]");
            if (app.hasBuilds()) {
                for (Build build : app.getBuilds()) {
                    System.out.println("  " + build + " for " + build.getDevices() + ": " + build.getJadFile() + ", " + build.getJarFile());
                }
            }
        }
        
        // The second argument is the base of the WAP download URLs that are reported for published
        // builds.
        LocalCascadaIntegrationService service = new LocalCascadaIntegrationService(new File(args[2]), "http://wap.example.com/dl");
        // A CascadaIntegrationServiceException from available propagates out of main, ending the
        // run before any account is opened.
        service.available();
        service.addAccount("Example Publisher", "secret", 10);
        AccountDetailsResults account = service.getAccountDetails("Example Publisher");
        System.out.println("Account: id " + account.getPublisherId() + ", credits " + account.getCredits());
        
        service.requestSMSApproval(new LinkedHashSet<String>(Arrays.asList("27820000001", "27820000002")), "Example");
        // The code read back for the first MSISDN is used as the SMS code, with the vendor
        // password given to addAccount. A rejected publish comes back with isError set, so it is
        // checked rather than caught.
        PublishResults results = service.publishBundle(bundle, "Example Publisher", service.getSentCode("27820000001"), "secret");
        if (results.isError()) {
            System.out.println("Publish failed: " + results.getMessage());
            return;
        }
        // The printed path is where the archive was written: generateArchive names it publish.zip
        // inside the given folder, as CascadaZipGeneratorTest asserts.
        System.out.println("Published " + new File(args[2], "publish.zip").getAbsolutePath());
        System.out.println("Download URLs: " + results.getWapDownloadUrlMap());
        System.out.println("Approvals: " + results.getSmsApprovedMap());
        System.out.println("Credits left: " + results.getCredits());
        
        // The credits printed are what remain after the publish and this recommendation have both
        // been charged.
        String appName = bundle.getFirstApplication().getName();
        System.out.println("Recommended " + appName + ", credits left: "
            + service.sendRecommendation("27820000001", appName, "mirh-example").getCredits());
    }
}
