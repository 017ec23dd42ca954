/*
 * Client-side record for a node's connection and credential details, kept as named entries in the
 * GXT BaseModelData property map rather than as Java fields. Each getter reads one string key and
 * its setter writes the same key, so the two spellings must match. An entry that was never set
 * reads back as null. Values pass through unchanged; nothing here validates, encodes or masks
 * them.
 */
package com.ca.arcflash.ui.client.extend.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class ExtendNodeModel extends BaseModelData {
    /**
     * Fixed version id for Java serialization of this model.
     */
    private static final long serialVersionUID = 467444826673162476L;

    /**
     * Stored under the key authType; the code does not restrict which strings are allowed.
     */
    public String getAuthType(){
    	return get("authType");
    }

    public void setAuthType(String authType){
    	set("authType", authType);
    }

	public String getRegisteredUserName(){
    	return get("registeredUserName");
    }

    public void setRegisteredUserName(String registeredUserName){
    	set("registeredUserName", registeredUserName);
    }
    
    /**
     * The setter names its parameter applicationId, but both methods use the key regApplicationId.
     */
    public String getRegApplicationId(){
    	return get("regApplicationId");
    }

    public void setRegApplicationId(String applicationId){
    	set("regApplicationId", applicationId);
    }
    
    public String getCertificateThumbprint(){
    	return get("certificateThumbprint");
    }
    
    public void setCertificateThumbprint(String certificateThumbprint){
    	set("certificateThumbprint", certificateThumbprint);
    }

    public String getPrivateKeyCertificate(){
    	return get("privateKeyCertificate");
    }
    
    public void setPrivateKeyCertificate(String privateKeyCertificate){
    	set("privateKeyCertificate", privateKeyCertificate);
    }
    
    /**
     * Password for the private key certificate, held as a plain string in the property map like
     * every other value here.
     */
    public String getPrivateKeyCertificatePassword(){
    	return get("privateKeyCertificatePassword");
    }
    
    public void setPrivateKeyCertificatePassword(String privateKeyCertificatePassword){
    	set("privateKeyCertificatePassword", privateKeyCertificatePassword);
    }
    
    public String getClientSecret(){
    	return get("clientSecret");
    }
    
    public void setClientSecret(String clientSecret){
    	set("clientSecret", clientSecret);
    }
    
    /**
     * The key is clientID with a capital ID, separate from nodeID.
     */
    public String getClientID(){
    	return get("clientID");
    }
    
    public void setClientID(String clientID){
    	set("clientID", clientID);
    }
    
    /**
     * Node status
     */
    public String getStatus(){
    	return get("status");
    }

    public void setStatus(String status){
    	set("status", status);
    }

    /**
     * NodeID
     * @param nodeID
     */
    public void setNodeID(String nodeID){
    	set("nodeID", nodeID);
    }

    public String getNodeID(){
    	return get("nodeID");
    }

    /**
     * NodeName
     * @param nodeName
     */
    public void setNodeName(String nodeName){
    	set("nodeName", nodeName);
    }

    public String getNodeName(){
    	return get("nodeName");
    }

    /**
     * User name
     * @param userName
     */
    public void setUserName(String userName){
    	set("userName", userName);
    }

    public String getUserName(){
    	return get("userName");
    }

    /**
     * User password
     * @param password
     */
    public void setPassword(String password){
    	set("password", password);
    }

    public String getPassword(){
    	return get("password");
    }

    /**
     * destination
     * @param destination
     */
    public void setDestination(String destination){
    	set("destination", destination);
    }

    public String getDestination(){
    	return get("destination");
    }

    /**
     * apiConsentGranted
     */
    public Boolean getApiConsentGranted(){
    	// Returns a Boolean, which is null until setApiConsentGranted is called. Unboxing it to
    	// boolean without a check would throw a NullPointerException.
    	return get("apiConsentGranted");
    }

    public void setApiConsentGranted(Boolean apiConsentGranted){
    	set("apiConsentGranted", apiConsentGranted);
    }

    /**
	 * allow UDP assign permissions
     */
	public Boolean isAllowUDPAssignPermissions() {
		// Same null rule as getApiConsentGranted; the is prefix does not make it a primitive
		// boolean.
		return get("allowUDPAssignPermissions");
	}

	public void setAllowUDPAssignPermissions(
			Boolean allowUDPAssignPermissions) {
		set("allowUDPAssignPermissions", allowUDPAssignPermissions);
	}
}
