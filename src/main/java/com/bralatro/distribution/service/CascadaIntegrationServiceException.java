/*
 * Checked exception that carries only a message, declared by every integration service operation.
 */
package com.bralatro.distribution.service;

public class CascadaIntegrationServiceException extends Exception
{
    private static final long serialVersionUID = 3570191747276602337L;

    public CascadaIntegrationServiceException(String msg)
    {
        super(msg);
    }
}
