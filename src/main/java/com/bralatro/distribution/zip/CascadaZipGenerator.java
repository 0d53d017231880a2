package com.bralatro.distribution.zip;

import com.bralatro.distribution.model.Application;
import com.bralatro.distribution.model.Build;
import com.bralatro.distribution.model.Bundle;
import com.bralatro.distribution.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a bundle's jar and jad files into publish.zip as appName/buildName/file.
 */
public class CascadaZipGenerator
{
    /**
     * Creates a zip archive using the specified submission package and zip file base folder, and writes
     * the archive as the file "publish.zip" in the specified folder.
     * 
     * @param submissionPackage the bundle containing the data to write to the zip file
     * @param zipFileBaseFolder the folder for the zip file (the working directory if <code>null</code>)
     * @param zipUrlPlaceholder currently unused
     * @return a {@link File} reference to the created zipFile, or <code>null</code> if the bundle is
     * <code>null</code> or has no applications
     */
    public static File generateArchive(final Bundle submissionPackage, 
                                       final String zipFileBaseFolder, 
                                       final String zipUrlPlaceholder) 
        throws IOException
    {
        if (submissionPackage == null) return null;

        String folder = zipFileBaseFolder != null ? zipFileBaseFolder : System.getProperty("user.dir");
        File zipFolder = new File(folder);
        if (!zipFolder.exists()) zipFolder.mkdirs();

        ZipOutputStream zout = null;
        try
        {
            File zipFile = new File(zipFolder, "publish.zip");
            // Any previous archive is removed and the stream is opened before the bundle is
            // inspected. As a result, a bundle with no applications still replaces publish.zip and
            // returns null.
            if (zipFile.exists()) zipFile.delete();

            zout = new ZipOutputStream(new FileOutputStream(zipFile));

            Set<Application> applications = submissionPackage.getApplications();
            if (applications == null || applications.isEmpty()) return null;

            for (Application application : applications)
            {
                Set<Build> builds = application.getBuilds();
                if (builds == null || builds.isEmpty()) continue;

                // A trailing "/" marks a directory entry. It is written with no data so that the
                // folder appears even before its builds.
                ZipEntry appEntry = new ZipEntry(application.mangleNameAndPublisher(false)+"/");
                zout.putNextEntry(appEntry);
                zout.closeEntry();

                for (Build build : builds)
                {
                    // Builds without both files are skipped, but their application folder entry
                    // has already been written.
                    if (!build.hasJadAndJarFiles()) continue;

                    ZipEntry buildEntry = new ZipEntry(appEntry.getName()+build.mangleName()+"/");
                    zout.putNextEntry(buildEntry);
                    zout.closeEntry();

                    // ZipEntry.toString() returns the entry name, so this concatenation builds
                    // "app/build/file.jar".
                    ZipEntry jarEntry = new ZipEntry(buildEntry+build.getJarFile().getName());
                    zout.putNextEntry(jarEntry);
                    // copyFile leaves zout open, so more entries can follow.
                    FileUtils.copyFile(build.getJarFile(), zout);
                    zout.closeEntry();

                    ZipEntry jadEntry = new ZipEntry(buildEntry+build.getJadFile().getName());
                    zout.putNextEntry(jadEntry);
                    FileUtils.copyFile(build.getJadFile(), zout);
                    zout.closeEntry();
                }
            }

            // Closing here writes the zip's central directory and lets any error propagate.
            // Setting zout to null prevents a second close in the finally block.
            zout.close();
            zout = null;

            return zipFile;
        }
        finally
        {
            if (zout != null)
            {
                try { zout.close(); } catch (Throwable t) { }
            }
        }
    }
}
