/*
 * Holds certificate details, a status message and an API consent flag as named entries in the GXT
 * BaseModelData property map, so each getter and setter pair reads and writes one string key
 * rather than a Java field.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class MfaCertificateModel extends BaseModelData
{
    private static final long serialVersionUID = -4082320637735853264L;

    /**
     * The cast unboxes whatever is stored under the key, so calling this before the setter has
     * stored a value throws a NullPointerException instead of returning false.
     */
    public boolean isApiPermissionConsentGranted()
    {
        return (boolean) get("apiPermissionConsentGranted");
    }

    public void setApiPermissionConsentGranted(boolean apiPermissionConsentGranted)
    {
        set("apiPermissionConsentGranted", apiPermissionConsentGranted);
    }

    /**
     * The generic get infers String from the return type, so a value of another type stored under
     * this key fails with a ClassCastException only when it is read here.
     */
    public String  getPublicKeyCertificateDate()
    {
        return get("publicKeyCertificateDate");    
    }
    
    /**
     * The key must match the one in the getter exactly, since a typo would silently write a
     * separate property.
     */
    public void setPublicKeyCertificateDate(String publicKeyCertificateDate)
    {
        set("publicKeyCertificateDate", publicKeyCertificateDate);
    }
    
    public String getMessage()
    {
        return get("message");
    }
    
    public void setMessage(String message)
    {
        set("message",message);
    }

    public String getStatus()
    {
        return get("status");
    }
    
    public void setStatus(String status)
    {
        set("status", status);
    }

    public String getCertificateName()
    {
        return get("certificateName");
    }
    
    public void setCertificateName(String certificateName)
    {
        set("certificateName",certificateName);
    }

    public String getCertificatePassword()
    {
        return get("certificatePassword");
    }
    
    public void setCertificatePassword(String certificatePassword)
    {
        set("certificatePassword", certificatePassword);
    }

    public String getCertificateThumbprint()
    {
        return get("certificateThumbprint");
    }
    
    public void setCertificateThumbprint(String certificateThumbprint)
    {
        set("certificateThumbprint", certificateThumbprint);
    }

    public String getPrivateKeyCertificateData()
    {
        return get("privateKeyCertificateData");
    }
    
    public void setPrivateKeyCertificateData(String privateKeyCertificateData)
    {
        set("privateKeyCertificateData", privateKeyCertificateData);
    }

    public String getCertificateFile()
    {
        return get("certificateFile");
    }
    
    public void setCertificateFile(String certificateFile)
    {
        set("certificateFile", certificateFile);
    }
}
