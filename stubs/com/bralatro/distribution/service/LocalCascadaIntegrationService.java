/*
 * Stand-in for the remote Cascada integration server, which can't be reached from here. It keeps its accounts,
 * SMS codes and published applications in memory, and publishes into a local folder. Not part of the library.
 */
package com.bralatro.distribution.service;

import com.bralatro.distribution.model.AccountDetailsResults;
import com.bralatro.distribution.model.Application;
import com.bralatro.distribution.model.Build;
import com.bralatro.distribution.model.Bundle;
import com.bralatro.distribution.model.PublishResults;
import com.bralatro.distribution.model.RecommendationResults;
import com.bralatro.distribution.model.ServiceResults;
import com.bralatro.distribution.zip.CascadaZipGenerator;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class LocalCascadaIntegrationService implements CascadaIntegrationService
{
    private final File _publishFolder;
    private final String _wapBaseUrl;
    private final Map<String, AccountDetailsResults> _accounts = new LinkedHashMap<String, AccountDetailsResults>();
    private final Map<String, String> _passwords = new HashMap<String, String>();
    private final Map<String, String> _sentCodes = new LinkedHashMap<String, String>();
    private final Map<String, String> _publishedApplications = new HashMap<String, String>();
    private final Random _random = new SecureRandom();

    /**
     * @param publishFolder the folder that publishBundle writes publish.zip into
     * @param wapBaseUrl the base URL of the WAP downloads of published builds
     */
    public LocalCascadaIntegrationService(final File publishFolder, final String wapBaseUrl)
    {
        _publishFolder = publishFolder;
        _wapBaseUrl = wapBaseUrl;
    }

    /**
     * Opens an account with the next publisher id and a generated web API key.
     */
    public void addAccount(final String publisherName, final String vendorPassword, final int credits)
    {
        AccountDetailsResults account = new AccountDetailsResults();
        account.setPublisherId(_accounts.size() + 1);
        account.setPublisherName(publisherName);
        account.setCredits(credits);
        account.setWebApiKey(UUID.randomUUID().toString());
        _accounts.put(publisherName, account);
        _passwords.put(publisherName, vendorPassword);
    }

    /**
     * Returns the last code sent to the MSISDN, as its phone would show it, or <code>null</code> if none was sent.
     */
    public String getSentCode(final String msisdn)
    {
        return _sentCodes.get(msisdn);
    }

    public void available() throws CascadaIntegrationServiceException
    {
        if (!_publishFolder.isDirectory() && !_publishFolder.mkdirs())
            throw new CascadaIntegrationServiceException("Publish folder unavailable: " + _publishFolder);
    }

    public AccountDetailsResults getAccountDetails(final String cascadaUsername)
    {
        AccountDetailsResults results = new AccountDetailsResults();
        AccountDetailsResults account = _accounts.get(cascadaUsername);
        if (account == null) return error(results, "Unknown account: " + cascadaUsername);

        copyAccount(account, results);
        return results;
    }

    public ServiceResults requestSMSApproval(final Set<String> msisdns, final String submissionTitle)
    {
        ServiceResults results = new ServiceResults();
        if (msisdns == null || msisdns.isEmpty()) return error(results, "No MSISDN given");

        for (String msisdn : msisdns)
        {
            _sentCodes.put(msisdn, String.format("%06d", _random.nextInt(1000000)));
        }
        results.setMessage("Approval of '" + submissionTitle + "' requested from " + msisdns.size() + " MSISDN(s)");
        return results;
    }

    public PublishResults publishBundle(final Bundle submissionPackage,
                                        final String publisherName,
                                        final String smsCode,
                                        final String vendorPassword) throws CascadaIntegrationServiceException
    {
        PublishResults results = new PublishResults();
        AccountDetailsResults account = _accounts.get(publisherName);
        if (account == null) return error(results, "Unknown account: " + publisherName);
        if (!_passwords.get(publisherName).equals(vendorPassword)) return error(results, "Wrong vendor password");
        if (smsCode == null || !_sentCodes.containsValue(smsCode)) return error(results, "SMS code was never sent");

        Map<String, String> urls = new LinkedHashMap<String, String>();
        Set<String> published = new HashSet<String>();
        if (submissionPackage != null && submissionPackage.hasApplications())
        {
            for (Application application : submissionPackage.getApplications())
            {
                if (!application.hasBuilds()) continue;
                for (Build build : application.getBuilds())
                {
                    if (!build.hasJadAndJarFiles()) continue;
                    urls.put(application.getId() + "/" + build.mangleName(),
                             application.buildPublishUrl(_wapBaseUrl, build, true));
                    published.add(application.getName());
                }
            }
        }
        if (urls.isEmpty()) return error(results, "The bundle has no build with both JAD and JAR files");
        if (account.getCredits() < urls.size()) return error(results, "Not enough credits: " + account.getCredits());

        try
        {
            CascadaZipGenerator.generateArchive(submissionPackage, _publishFolder.getPath(), null);
        }
        catch (IOException e)
        {
            throw new CascadaIntegrationServiceException("Publish failed: " + e.getMessage());
        }

        Map<String, Boolean> approvals = new LinkedHashMap<String, Boolean>();
        for (Map.Entry<String, String> sent : _sentCodes.entrySet())
        {
            approvals.put(sent.getKey(), sent.getValue().equals(smsCode));
        }
        for (String appName : published)
        {
            _publishedApplications.put(appName, publisherName);
        }
        account.setCredits(account.getCredits() - urls.size());

        copyAccount(account, results);
        results.setWapDownloadUrlMap(urls);
        results.setSmsApprovedMap(approvals);
        return results;
    }

    public RecommendationResults sendRecommendation(final String submittedBy,
                                                    final String appName,
                                                    final String mirhHash)
    {
        RecommendationResults results = new RecommendationResults();
        String publisherName = _publishedApplications.get(appName);
        if (publisherName == null) return error(results, "Application not published: " + appName);
        if (mirhHash == null || mirhHash.length() == 0) return error(results, "No MIRH hash given");

        AccountDetailsResults account = _accounts.get(publisherName);
        if (account.getCredits() < 1) return error(results, "No credits left");

        account.setCredits(account.getCredits() - 1);
        results.setCredits(account.getCredits());
        results.setMessage("Recommendation of '" + appName + "' by " + submittedBy + " sent");
        return results;
    }

    private static void copyAccount(final AccountDetailsResults account, final AccountDetailsResults results)
    {
        results.setPublisherId(account.getPublisherId());
        results.setPublisherName(account.getPublisherName());
        results.setCredits(account.getCredits());
        results.setWebApiKey(account.getWebApiKey());
    }

    private static <T extends ServiceResults> T error(final T results, final String message)
    {
        results.setError(true);
        results.setMessage(message);
        return results;
    }
}
