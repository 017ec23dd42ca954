/*
 * Carries SharePoint restore options as a GXT key/value model. Each getter/setter pair reads or
 * writes one named property in the model's map, so the map is the only state. Keys are
 * case-sensitive. Two keys start with a capital letter, "RegApplicationId" and
 * "RegPrivateKeyCertificate", and code that reads the map by key must match them exactly. Getters
 * return null for properties never set, except isAllowUDPAssignPermissions, which unboxes its
 * value.
 */
package com.ca.arcflash.ui.client.sharepoint.restore;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class SharePointRestoreOptionModel extends BaseModelData 
{

    /**
     * Fixed serialization id; changing it makes previously serialized instances incompatible on
     * deserialization.
     */
    private static final long serialVersionUID = 697168484393428095L;

    public Long getOption()
    {
        // The generic get infers the return type from the method signature, so a non-Long value
        // stored under "option" fails with ClassCastException at the caller.
        return this.get("option");
    }
    
    public void setOption(Long option)
    {
        this.set("option", option);
    }
    
    public String getDestination()
    {
        return this.get("destination");
    }
    
    public void setDestination(String destination)
    {
        this.set("destination", destination);
    }
    
	public String getUserName()
	{
		return this.get("userName");
	}
	
	public void setUserName(String userName)
	{
		this.set("userName", userName);
	}
	
	public String getPassword()
	{
		return this.get("password");
	}
	
	public void setPassword(String password)
	{
		this.set("password", password);
	}
	
	public String getUrl()
	{
		return this.get("url");
	}
	
	public void setUrl(String url)
	{
		this.set("url", url);
	}
	
	public Long getSaveOption()
	{
		return this.get("saveOption");
	}
	
	public void setSaveOption(Long saveOption)
	{
		this.set("saveOption", saveOption);
	}

	public Long getRestoreVersion()
	{
		return this.get("restoreVersion");
	}
	
	public void setRestoreVersion(Long restoreVersion)
	{
		this.set("restoreVersion",restoreVersion);
	}

	public String getAuthType()
	{
		return this.get("authType");
	}
	
	public void setAuthType(String authType)
	{
		this.set("authType",authType);
	}

	public String getRegisteredUserName()
	{
		return this.get("registeredUserName");
	}
	
	public void setRegisteredUserName(String registeredUserName)
	{
		this.set("registeredUserName",registeredUserName);
	}

	/**
	 * Key begins with a capital "R", unlike most keys here.
	 */
	public String getRegApplicationId()
	{
		return this.get("RegApplicationId");
	}
	
	public void setRegApplicationId(String regApplicationId)
	{
		this.set("RegApplicationId",regApplicationId);
	}

	public String getCertificateThumbprint()
	{
		return this.get("certificateThumbprint");
	}
	
	public void setCertificateThumbprint(String certificateThumbprint)
	{
		this.set("certificateThumbprint",certificateThumbprint);
	}

	public String getRegPrivateKeyCertificate()
	{
		// Also capitalised, and differs from the setter parameter name in case.
		return this.get("RegPrivateKeyCertificate");
	}
	
	public void setRegPrivateKeyCertificate(String regPrivateKeyCertificate)
	{
		this.set("RegPrivateKeyCertificate",regPrivateKeyCertificate);
	}

	public String getPrivateKeyCertificatePassword()
	{
		return this.get("privateKeyCertificatePassword");
	}
	
	public void setPrivateKeyCertificatePassword(String privateKeyCertificatePassword)
	{
		this.set("privateKeyCertificatePassword",privateKeyCertificatePassword);
	}

	public String getClientSecret()
	{
		return this.get("clientSecret");
	}
	
	public void setClientSecret(String clientSecret)
	{
		this.set("clientSecret",clientSecret);
	}

	public String getClientID()
	{
		return this.get("clientID");
	}
	
	public void setClientID(String clientID)
	{
		this.set("clientID",clientID);
	}
	
	public String getStatus()
	{
		return this.get("status");
	}
	
	public void setStatus(String status)
	{
		this.set("status", status);
	}

	public boolean isAllowUDPAssignPermissions()
	{
		// Unboxing a property that was never set throws NullPointerException, so the setter must
		// run before this is read.
		return (Boolean)this.get("allowUDPAssignPermissions");
	}
	
	public void setAllowUDPAssignPermissions(boolean allowUDPAssignPermissions)
	{
		// The primitive is boxed on storage, so once this has been called the getter above cannot
		// hit a null.
		this.set("allowUDPAssignPermissions", allowUDPAssignPermissions);
	}
	
}
