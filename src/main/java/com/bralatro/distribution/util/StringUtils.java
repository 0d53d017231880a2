package com.bralatro.distribution.util;

public class StringUtils
{
    /**
     * Generates a short name from the specified name by removing everything but letters and digits.
     * 
     * @param name the name to shorten
     * @param maxLength the maximum length of the short name, which is truncated if necessary
     * @return the short name, or <code>null</code> if the name is <code>null</code>
     */
    public static String generateShortName(final String name, final int maxLength)
    {
        if (name == null) return null;

        // Letters and decimal digits of any script are kept, so "Acme-Games_Ltd" gives
        // "AcmeGamesLtd".
        String shortName = name.replaceAll("[^\\p{L}\\p{Nd}]", "");
        // A maxLength of 0 gives "". A negative one throws from substring once the name is
        // non-empty.
        if (shortName.length() > maxLength) shortName = shortName.substring(0, maxLength);

        return shortName;
    }
}
