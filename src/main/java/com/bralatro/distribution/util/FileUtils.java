package com.bralatro.distribution.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Static file helpers; every method here is static.
 */
public class FileUtils
{
    private static final String MIDLET_JAR_URL_PROPERTY = "MIDlet-Jar-URL:";
    /**
     * Shared by createFolder and buildUniqueFilename so that the name check and the name choice
     * happen as one step.
     */
    private static final Object FILE_NAME_LOCK          = new Object();

    /**
     * A negative value means the counter has not been seeded yet. It is guarded by FILE_NAME_LOCK.
     */
    private static int FILE_NAME_COUNTER = -1;

    /**
     * Loads the specified file's content as a List of strings.
     * 
     * @param file a valid file reference
     * @return a possibly empty list containing each of the trimmed lines (in sequence) in file, or
     * <code>null</code> if the file is <code>null</code> or does not exist
     * @throws IOException
     */
    public static List<String> loadFileAsLines(final File file) throws IOException
    {
        if (file == null || !file.exists()) return null;

        List<String> lines = new ArrayList<String>();

        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new FileReader(file));
            String line;
            while ((line = in.readLine()) != null)
            {
                // Lines are trimmed, so callers matching a prefix (as getJadMidletURLFile does)
                // ignore leading whitespace.
                lines.add(line.trim());
            }
            // Closing inside the try lets a close failure propagate. Setting in to null stops the
            // finally block from closing the stream a second time.
            in.close();
            in = null;

            return lines;
        }
        finally
        {
            if (in != null)
            {
                try { in.close(); } catch (Throwable t) { }
            }
        }
    }

    /**
     * Loads the specified file's content as a String.
     * 
     * @param file a valid file reference
     * @return the value of the file's contents as a String, or <code>null</code> if the file is
     * <code>null</code> or does not exist
     * @throws IOException
     */
    public static String loadFileAsString(final File file) throws IOException
    {
        if (file == null || !file.exists()) return null;

        BufferedReader in = null;
        try
        {
            char[] buffer = new char[(int)file.length()];
            in = new BufferedReader(new FileReader(file));
            int length = in.read(buffer);
            in.close();
            in = null;

            return new String(buffer, 0, length);
        }
        finally
        {
            if (in != null)
            {
                try { in.close(); } catch (Throwable t) { }
            }
        }
    }

    public static File createFolder(final File location, final String name)
    {
        // Names are capped at 250 characters by default.
        return createFolder(location, name, 250);
    }
    
    /**
     * Creates a folder at the specified location using the name passed as a child. If the name already
     * exists as a folder, a new name is created by incrementing a numeric suffix until a unique name can be created. 
     * 
     * @param location a valid location within a file system to use as the parent of the returned {@link File}
     * @param name a non-<code>null</code> name to use for new file
     * @param maxLength the maximum length of the name which is truncated if necessary
     * @return a unique {@link File} using the specified name/file, or <code>null</code> if none could be created
     */
    public static File createFolder(final File location, final String name, final int maxLength)
    {
        if (location == null || name == null || name.length() == 0) return null;

        String newFolderName = name;
        // Truncation happens before any numeric suffix is added, so a retried name can exceed
        // maxLength by up to three digits.
        if (newFolderName.length() > maxLength) 
            newFolderName = newFolderName.substring(0, maxLength);
        
        synchronized (FILE_NAME_LOCK)
        {
            int index = 1;
            String baseName = newFolderName;
            // Tries name, then name2 through name254, which is 254 attempts in all, before giving
            // up with null.
            while (index < 255)
            {
                File folder = new File(location, newFolderName);
                if ( !folder.exists())
                {
                    // The mkdirs result is not checked; the folder is returned whether or not
                    // creation succeeded.
                    folder.mkdirs();

                    return folder;
                }

                // The pre-increment means the suffix 1 is never used. For example, "out" is
                // followed by "out2".
                newFolderName = baseName + ++index;
            }

            return null;
        }
    }

    /**
     * Builds a unique file name using the user's current working directory and the specified prefix.
     * 
     * @param prefix a valid non-<code>null</code> prefix to use in the filename
     * @return a unique file reference within the current working directory
     */
    public static File buildUniqueFilename(final String prefix)
    {
        return buildUniqueFilename(new File(System.getProperty("user.dir")), prefix);
    }

    /**
     * Builds a unique file name using the specified base directory and file prefix.
     * 
     * @param baseDir a valid, non-<code>null</code> directory reference
     * @param prefix a valid, non-<code>null</code> string to use as the prefix on the new file name
     * @return a unique file reference in the specified base directory
     */
    public static File buildUniqueFilename(final File baseDir, final String prefix)
    {
        synchronized (FILE_NAME_LOCK)
        {
            File file = null;
            do
            {
                // Start the counter at a semi-random number no greater than 65,535
                if (FILE_NAME_COUNTER < 0) FILE_NAME_COUNTER = (new Random()).nextInt() & 0xFFFF;
                ++FILE_NAME_COUNTER;

                // Only checks that the name is unused; the file itself is not created here.
                file = new File(baseDir, prefix + "_" + FILE_NAME_COUNTER);
            } 
            while (file.exists());

            return file;
        }
    }

    /**
     * Recursively deletes the specified folder and all of its sub-folders.
     * 
     * @param folder a valid file system reference to delete
     * @return <code>true</code> if all files were deleted successfully
     */
    public static boolean deleteFolder(final File folder)
    {
        // A null folder counts as already deleted.
        if (folder == null) return true;

        File[] files = folder.listFiles();
        if (files != null && files.length > 0)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    // The result of deleting a subfolder is ignored. Any leftover content makes
                    // the final folder.delete() return false.
                    deleteFolder(file);
                }
                else
                {
                    // Stops at the first file that cannot be deleted, leaving the remaining
                    // entries in place.
                    if (!file.delete()) return false;
                }
            }
        }

        return folder.delete();
    }

    /**
     * Helper method for copying the content of a file into the output stream. Note that the output stream is
     * not closed by this method.
     * 
     * @param srcFile a valid, non-<code>null</code> file reference
     * @param out a non-<code>null</code> output stream that has been pre-opened for writing
     */
    public static void copyFile(final File srcFile, final OutputStream out) throws IOException
    {
        BufferedInputStream in = null;
        try
        {
            in = new BufferedInputStream(new FileInputStream(srcFile));

            // Copies in 8 KB chunks. The stream out stays open so that callers such as the zip
            // generator can keep writing to it.
            byte[] buf = new byte[8192];
            int c;
            while ((c = in.read(buf)) != -1)
            {
                out.write(buf, 0, c);
            }
        }
        finally
        {
            if (in != null)
            {
                try { in.close();  }catch (Throwable t) { }
            }
        }
    }

    /**
     * Returns a file reference based on the path contained in the JAD file that refers to
     * the URL for the application's jar file.
     * 
     * @param parent the parent directory for the returned file
     * @param jadFile a valid, non-<code>null</code> JAD file
     * @return a file reference using <code>parent</code> as the parent and the last section of the
     * path in the MIDlet-Jar-URL property, or <code>null</code> if the property is not present
     * @throws IOException
     */
    public static File getJadMidletURLFile(final File parent, final File jadFile) throws IOException
    {
        // Sample line contains : MIDlet-Jar-URL: http://127.0.0.1/AdventureTimeFin/AdventureTimeFin.jar
        // We need to extract the "AdventureTimeFin.jar" value as a child of the parent folder

        List<String> lines = FileUtils.loadFileAsLines(jadFile);
        for (String line : lines)
        {
            // The match is case-sensitive and includes the colon.
            if (line.startsWith(MIDLET_JAR_URL_PROPERTY))
            {
                String value = line.substring(MIDLET_JAR_URL_PROPERTY.length()).trim();

                int slash = (value == null ? -1 : value.lastIndexOf("/"));
                if (slash >= 0) value = value.substring(slash+1);
                
                return new File(parent, value);
            }
        }

        return null;
    }
}
