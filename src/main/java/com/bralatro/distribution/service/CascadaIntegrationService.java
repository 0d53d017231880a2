package com.bralatro.distribution.service;

import com.bralatro.distribution.model.AccountDetailsResults;
import com.bralatro.distribution.model.Bundle;
import com.bralatro.distribution.model.PublishResults;
import com.bralatro.distribution.model.RecommendationResults;
import com.bralatro.distribution.model.ServiceResults;

import java.util.Set;

import org.acegisecurity.annotation.Secured;

/**
 * Client for the Cascada integration web service. Each call reports failure only through
 * CascadaIntegrationServiceException.
 */
public interface CascadaIntegrationService
{
    /**
     * Pings the integration service to verify that it is online and accessible.
     * 
     * @throws CascadaIntegrationServiceException
     */
    void available() throws CascadaIntegrationServiceException;

    /**
     * Retrieves the details for the specified user/organization name.
     * 
     * @param cascadaUsername the name of the organization/user account
     * @return an instance of {@link AccountDetailsResults} with the values returned by the web service
     * @throws CascadaIntegrationServiceException
     */
    @Secured({"PERMISSION_VIEW_CASCADA_USER"})
    AccountDetailsResults getAccountDetails(String cascadaUsername) throws CascadaIntegrationServiceException;

    /**
     * Sends an SMS to the specified msisdns to seek approval for publishing or recommending the submission.
     * 
     * @param msisdns a set of MSISDN numbers
     * @param submissionTitle the title of the submission package to include in the approval request SMS
     * @return an instance of {@link ServiceResults} containing data returned by the integration service
     * @throws CascadaIntegrationServiceException
     */
    @Secured({"PERMISSION_PERFORM_CASCADA_PUBLISH", "PERMISSION_PERFORM_CASCADA_RECOMMEND"})
    ServiceResults requestSMSApproval(Set<String> msisdns, String submissionTitle) throws CascadaIntegrationServiceException;

    /**
     * Performs a publish operation by using the specified details and uploading the specified submission package to the integration
     * service.
     * 
     * @param submissionPackage the submission package to publish
     * @param publisherName the account name to publish to
     * @param smsCode the SMS approval code
     * @param vendorPassword the password for the user identified by <code>publisherName</code>
     * @return an instance of {@link PublishResults} containing data returned by the integration service
     * @throws CascadaIntegrationServiceException 
     * 
     */
    @Secured({"PERMISSION_PERFORM_CASCADA_PUBLISH"})
    PublishResults publishBundle(Bundle submissionPackage, 
                                 String publisherName,
                                 String smsCode,
                                 String vendorPassword) throws CascadaIntegrationServiceException;

    /**
     * Submits the specified recommendation to the integration service.
     * 
     * @param submittedBy the MSISDN of the originator of the submission
     * @param appName the name of the application being recommended
     * @param mirhHash the hash value used to look up the MIRH file
     * @return an instance of {@link RecommendationResults} containing data returned by the integration service
     * @throws CascadaIntegrationServiceException
     */
    @Secured({"PERMISSION_PERFORM_CASCADA_RECOMMEND"})
    RecommendationResults sendRecommendation(String submittedBy, 
                                             String appName, 
                                             String mirhHash) throws CascadaIntegrationServiceException;
}
