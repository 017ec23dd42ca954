/*
 * Carries the options of a OneDrive restore as named entries in the GXT model's property map:
 * restore choice, destination, existing-item and version handling, account and application
 * credentials, status, hierarchy and user id. Each getter reads the entry under a fixed key. Each
 * getter except the boolean permission flag returns null when the entry was never set. One flag,
 * cacheAppInfoValuesForBasic, lives in a plain field instead of the map.
 */
package com.ca.arcflash.ui.client.onedrive.restore;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class OneDriveRestoreOptionModel extends BaseModelData {

	private static final long serialVersionUID = 697168484393428095L;

	/**
	 * Held outside the property map, so it is not among the keys that set() stores and is not seen
	 * by code that reads the model's properties.
	 */
	public boolean cacheAppInfoValuesForBasic;

	public boolean isCacheAppInfoValuesForBasic() {
		return cacheAppInfoValuesForBasic;
	}

	public void setCacheAppInfoValuesForBasic(boolean cacheAppInfoValuesForBasic) {
		this.cacheAppInfoValuesForBasic = cacheAppInfoValuesForBasic;
	}

	/**
	 * get() is generic, so the stored value is cast to the return type at the call site; storing a
	 * different type under a key surfaces there as a ClassCastException.
	 */
	public Long getOption() {
		return get("option");
	}

	public void setOption(Long option) {
		set("option", option);
	}

	public String getDestination() {
		return get("destination");
	}

	public void setDestination(String destination) {
		set("destination", destination);
	}

	public String getApplicationId() {
		return get("applicationId");
	}

	public void setApplicationId(String appId) {
		set("applicationId", appId);
	}
	
	/**
	 * The key is "tenant", not "tenantName".
	 */
	public String getTenantName() {
		return get("tenant");
	}

	public void setTenantName(String tenant) {
		set("tenant", tenant);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		set("password", password);
	}

	public String getUrl() {
		return get("url");
	}

	public void setUrl(String url) {
		set("url", url);
	}

	public Long getSaveOption() {
		return get("saveOption");
	}

	public void setSaveOption(Long saveOption) {
		set("saveOption", saveOption);
	}

	public Long getRestoreVersion(){
		return get("restoreVersion");
	}

	public void setRestoreVersion(Long restoreVersion){
		set("restoreVersion", restoreVersion);
	}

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
	 * Uses the key "RegApplicationId", separate from "applicationId" above, so the two ids are
	 * stored independently.
	 */
	public String getRegApplicationId(){
		return get("RegApplicationId");
	}

	public void setRegApplicationId(String applicationId){
		set("RegApplicationId", applicationId);
	}

	public String getCertificateThumbprint(){
		return get("certificateThumbprint");
	}

	public void setCertificateThumbprint(String certificateThumbprint){
		set("certificateThumbprint", certificateThumbprint);
	}

	public String getRegPrivateKeyCertificate(){
		return get("RegPrivateKeyCertificate");
	}

	public void setRegPrivateKeyCertificate(String privateKeyCertificate){
		set("RegPrivateKeyCertificate", privateKeyCertificate);
	}

	public String getPrivateKeyCertificatePassword(){
		return get("privateKeyCertificatePassword");
	}

	public void setPrivateKeyCertificatePassword(String privateKeyCertificatePassword){
		set("privateKeyCertificatePassword", privateKeyCertificatePassword);
	}
	
	public String getClientSecret() {
		return get("clientSecret");
	}

	public void setClientSecret(String clientSecret) {
		set("clientSecret", clientSecret);
	}
	
	public String getClientID() {
		return get("clientID");
	}
	
	public void setClientID(String clientID) {
		set("clientID", clientID);
	}

	public String getStatus() {
		return get("status");
	}

	public void setStatus(String status) {
		set("status", status);
	}
	
	public void setHierarchy(String hierarchy) {
		set("hierarchy", hierarchy);
	}
	
	public String getHierarchy() {
		return get("hierarchy");
	}
	
	public String getUserId() {
		return get("userId");
	}

	public void setUserId(String userId) {
		set("userId", userId);
	}
	
	public boolean isAllowUDPAssignPermissions(){
		// Unboxes the stored Boolean, so the entry must have been set first; an absent entry
		// throws NullPointerException here.
		return (Boolean) get("allowUDPAssignPermissions");
	}
	
	public void setAllowUDPAssignPermissions(boolean allowUDPAssignPermissions){
		set("allowUDPAssignPermissions", allowUDPAssignPermissions);
	}
	
}
