/*
 * Stand-in for Microsoft 365 as the agent reaches it for an Exchange Online, SharePoint or OneDrive
 * node: the organization's accounts and mailboxes, the users who sign in to SharePoint sites, the
 * OneDrive applications registered in a tenant and the tenant's accounts, all read from the node's
 * data in agent-data.json. Microsoft sign-in and admin consent are sign-in services that are not
 * rebuilt here: a sign-in is a plain comparison with the accounts and applications in the data, and
 * admin consent is granted to any application that names its id and user.
 */
package com.ca.arcflash.stub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.ExchangeGRTOptionModel;
import com.ca.arcflash.ui.client.model.GRTCatalogItemModel;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.OneDriveUserModel;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.onedrive.OneDriveGridTreeNode;
import com.ca.arcflash.ui.client.onedrive.restore.OneDriveRestoreOptionModel;
import com.ca.arcflash.ui.client.sharepoint.SharePointGridTreeNode;
import com.ca.arcflash.ui.client.sharepoint.restore.SharePointRestoreOptionModel;
import com.ca.arcflash.webservice.data.backup.extend.Office365Node;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveApplicationInfo;
import com.ca.arcflash.webservice.data.backup.extend.OneDriveRegApplicationRequest;
import com.ca.arcflash.webservice.data.backup.extend.RegisteredTenentsNodeForEdge;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

class Microsoft365 {
	/** Answers of verifySharePointUserPassword: the user signs in, or why not. */
	static final long SIGNED_IN = 0, UNKNOWN_USER = -1048572, WRONG_PASSWORD = -1048571, NO_ACCESS = -1048570;

	private final AgentData agent;

	Microsoft365(AgentData agent) {
		this.agent = agent;
	}

	/** Whether the user of the node's SharePoint accounts signs in with the password and may use the site. */
	long verifySharePointUserPassword(String url, String user, String password) {
		for (JsonElement element : agent.list("sharePointAccounts")) {
			JsonObject account = element.getAsJsonObject();
			if (account.get("userName").getAsString().equalsIgnoreCase(user)) {
				if (!account.get("password").getAsString().equals(password)) {
					return WRONG_PASSWORD;
				}
				for (JsonElement site : account.getAsJsonArray("sites")) {
					if (site.getAsString().equalsIgnoreCase(url)) {
						return SIGNED_IN;
					}
				}
				return NO_ACCESS;
			}
		}
		return UNKNOWN_USER;
	}

	/** The OneDrive application of the node with that id, or null. */
	synchronized OneDriveApplicationInfo getOneDriveAppConfiguration(String nodeID) {
		for (JsonElement element : applications()) {
			JsonObject application = element.getAsJsonObject();
			if (application.get("nodeID").getAsString().equals(nodeID)) {
				return info(application);
			}
		}
		return null;
	}

	/** Signs in as the application: its id, password and tenant must be those of one registered. */
	synchronized void verifyOneDriveCredentials(String applicationId, String applicationPassword, String tenantName)
			throws BusinessLogicException {
		if (applicationId == null || applicationId.isEmpty()) {
			throw new BusinessLogicException("APPLICATION_ID", "No application ID is given.");
		}
		for (JsonElement element : applications()) {
			JsonObject application = element.getAsJsonObject();
			if (application.get("applicationId").getAsString().equals(applicationId)
					&& application.get("applicationPassword").getAsString().equals(applicationPassword)
					&& application.get("tenantName").getAsString().equalsIgnoreCase(tenantName)) {
				return;
			}
		}
		throw new BusinessLogicException("APPLICATION_SIGN_IN",
				"The application cannot sign in to the tenant: its ID, password or tenant is not correct.");
	}

	/**
	 * Registers a new application for the node in the tenant of the administrator, who must sign in
	 * with the password of an administrator in the data.
	 */
	synchronized OneDriveApplicationInfo registerOneDrive(OneDriveRegApplicationRequest request)
			throws BusinessLogicException {
		for (JsonElement element : oneDrive().getAsJsonArray("administrators")) {
			JsonObject admin = element.getAsJsonObject();
			if (admin.get("userName").getAsString().equalsIgnoreCase(request.getAdminName())
					&& admin.get("password").getAsString().equals(request.getAdminPassword())) {
				byte[] secret = new byte[18];
				new SecureRandom().nextBytes(secret);
				JsonObject application = new JsonObject();
				application.addProperty("tenantName", request.getAdminName().substring(request.getAdminName().indexOf('@') + 1));
				application.addProperty("applicationId", UUID.randomUUID().toString());
				application.addProperty("applicationPassword", Base64.getEncoder().encodeToString(secret));
				application.addProperty("nodeID", agent.node().getAsJsonObject("backupModel").get("nodeID").getAsString());
				applications().add(application);
				agent.addActivity("OneDrive application " + application.get("applicationId").getAsString()
						+ " registered in " + application.get("tenantName").getAsString() + ".");
				return info(application);
			}
		}
		throw new BusinessLogicException("ADMIN_SIGN_IN", "The administrator's user name or password is not correct.");
	}

	/** The tenant's accounts whose name or address holds the filter, read by the application. */
	List<OneDriveUserModel> getOneDriveAccounts(String filter, String applicationId, String applicationPassword,
			String tenantName) throws BusinessLogicException {
		verifyOneDriveCredentials(applicationId, applicationPassword, tenantName);
		return accounts(filter);
	}

	/** The tenant's accounts for an application that signs in with a certificate of its own. */
	synchronized List<OneDriveUserModel> getOneDriveAccountsForMFA(String filter, OneDriveApplicationInfo info)
			throws BusinessLogicException {
		RegisteredTenentsNodeForEdge node = info.getRegisteredTenentsNodeForEdge();
		for (JsonElement element : applications()) {
			if (element.getAsJsonObject().get("tenantName").getAsString().equalsIgnoreCase(info.getTenantName())
					&& node != null && node.getApplicationId() != null && !node.getApplicationId().isEmpty()) {
				return accounts(filter);
			}
		}
		throw new BusinessLogicException("APPLICATION_SIGN_IN", "The application cannot sign in to the tenant "
				+ info.getTenantName() + ".");
	}

	/** Signs in to the Exchange Online organization: the user and password must be of its accounts. */
	boolean validateOffice365ExchangeServer(String userName, String password) throws BusinessLogicException {
		for (JsonElement element : agent.list("exchangeAccounts")) {
			JsonObject account = element.getAsJsonObject();
			if (account.get("userName").getAsString().equalsIgnoreCase(userName)
					&& account.get("password").getAsString().equals(password)) {
				return true;
			}
		}
		throw new BusinessLogicException("EXCHANGE_SIGN_IN", "The user name or password is not correct.");
	}

	/**
	 * The organization's mailboxes, read by the user of the node, or by its registered application,
	 * which must name its id, user and certificate.
	 */
	List<OneDriveUserModel> getExchOrgMailboxes(Office365Node node) throws BusinessLogicException {
		RegisteredTenentsNodeForEdge application = node.getRegisteredTenentsNodeForEdge();
		if (application == null) {
			validateOffice365ExchangeServer(node.getUserName(), node.getPassword());
		} else if (application.getCertificateThumbprint() == null || application.getCertificateThumbprint().isEmpty()) {
			throw new BusinessLogicException("APPLICATION_SIGN_IN", "The application has no certificate to sign in with.");
		} else {
			provideAdminConsent(application);
		}
		return AgentData.bind(agent.list("mailboxes"), new TypeToken<List<OneDriveUserModel>>() {
		}.getType());
	}

	/** Admin consent, which is not rebuilt: granted to an application that names its id and user. */
	static boolean provideAdminConsent(RegisteredTenentsNodeForEdge node) throws BusinessLogicException {
		if (node.getApplicationId() == null || node.getApplicationId().isEmpty() || node.getUserName() == null
				|| node.getUserName().isEmpty()) {
			throw new BusinessLogicException("ADMIN_CONSENT", "Admin consent needs the application ID and the user.");
		}
		return true;
	}

	/**
	 * The Exchange Online, SharePoint or OneDrive items of the recovery point, each with the items
	 * below it and the items from the top down to it; a mailbox has its catalog entry.
	 */
	List<GridTreeNode> items(RecoveryPointModel recoveryPoint, JsonArray data, List<GridTreeNode> above) {
		List<GridTreeNode> items = new ArrayList<GridTreeNode>();
		if (data == null) {
			return items;
		}
		for (JsonElement element : data) {
			JsonObject item = element.getAsJsonObject();
			GridTreeNode node = agent.uiType == 5 ? new SharePointGridTreeNode()
					: agent.uiType == 6 ? new OneDriveGridTreeNode() : new GridTreeNode();
			node.setName(item.get("title").getAsString());
			node.setDisplayName(node.getName());
			if (item.has("type")) {
				node.setType(item.get("type").getAsInt());
			}
			node.setSessionID(recoveryPoint.getSessionID());
			node.setBackupDestination(recoveryPoint.getPath());
			for (String key : new String[] { "url", "id", "mailbox" }) {
				if (item.has(key)) {
					node.set(key, item.get(key).getAsString());
				}
			}
			if (item.has("mailbox")) {
				GRTCatalogItemModel catalogItem = new GRTCatalogItemModel();
				catalogItem.setObjName(node.getName());
				catalogItem.setFlag(item.has("archive") && item.get("archive").getAsBoolean() ? 1L : 0L);
				node.setGrtCatalogItemModel(catalogItem);
			}
			List<GridTreeNode> path = new ArrayList<GridTreeNode>(above);
			path.add(node);
			node.setReferNode(path);
			node.setChildren(items(recoveryPoint, item.getAsJsonArray("children"), path));
			items.add(node);
		}
		return items;
	}

	/** What a SharePoint or OneDrive restore job restores, where to, and with which options. */
	String describeRestore(RestoreJobModel job) throws BusinessLogicException {
		Set<GridTreeNode> below = Collections.newSetFromMap(new IdentityHashMap<GridTreeNode, Boolean>());
		for (GridTreeNode source : job.sources) {
			addChildren(below, source);
		}
		List<String> items = new ArrayList<String>();
		for (GridTreeNode source : job.sources) {
			if (!below.contains(source)) {
				items.add(source.getName());
			}
		}
		List<String> options = new ArrayList<String>();
		String destination;
		if (job.exchangeGRTOption != null) {
			ExchangeGRTOptionModel option = job.exchangeGRTOption;
			if (job.getDestType() == DestType.AlterLoc.getValue()) {
				destination = "to the mailbox " + job.mailBoxModel.getEmailAddress();
			} else {
				destination = "to their original mailboxes";
				options.add(existing(option.getSaveOption(), "", "overwrite", "skip"));
			}
			options.add(signIn(option.getAuthType(), option.getUserName(), option.getRegisteredUserName(),
					option.getCertificateThumbprint()));
		} else if (job.sharePointOption != null) {
			SharePointRestoreOptionModel option = job.sharePointOption;
			if (job.getDestType() == DestType.DumpFile.getValue()) {
				destination = "to the path " + option.getDestination();
			} else {
				destination = "to the site " + option.getUrl();
				if (job.getDestType() == DestType.OrigLocNewName.getValue()) {
					destination += " with new names";
				} else {
					options.add(existing(option.getSaveOption(), "append as a new version", "overwrite", "skip"));
				}
				options.add(signIn(option.getAuthType(), option.getUserName(), option.getRegisteredUserName(),
						option.getCertificateThumbprint()));
			}
			options.add(version(option.getRestoreVersion()));
		} else {
			OneDriveRestoreOptionModel option = job.oneDriveOption;
			if (job.getDestType() == DestType.DumpFile.getValue()) {
				destination = "to the path " + option.getDestination();
			} else if (job.getDestType() == DestType.AlterLoc.getValue()) {
				if (job.mailBoxModel == null) {
					throw new BusinessLogicException("ONEDRIVE_TARGET_USER",
							"Select the user whose OneDrive the items are restored to.");
				}
				destination = "to the OneDrive of " + job.mailBoxModel.getEmailAddress();
				options.add(signIn(option.getAuthType(), option.getApplicationId(), option.getRegisteredUserName(),
						option.getCertificateThumbprint()));
			} else {
				destination = "to the original OneDrive " + option.getUrl();
				options.add(existing(option.getSaveOption(), "restore as a new version", "skip", "overwrite"));
				options.add(signIn(option.getAuthType(), option.getApplicationId(), option.getRegisteredUserName(),
						option.getCertificateThumbprint()));
			}
		}
		return String.join(", ", items) + " " + destination + " (" + String.join(", ", options) + ")";
	}

	private static void addChildren(Set<GridTreeNode> below, GridTreeNode node) {
		if (node.getChildren() != null) {
			for (GridTreeNode child : node.getChildren()) {
				below.add(child);
				addChildren(below, child);
			}
		}
	}

	/** The choice for an item that exists, by its key 1, 2 or 3. */
	private static String existing(Long key, String... choices) {
		return "existing items: " + (key == null ? "none chosen" : choices[key.intValue() - 1]);
	}

	private static String version(Long key) {
		return key == null ? "no version chosen"
				: new String[] { "all versions", "latest version", "latest major version" }[key.intValue() - 1];
	}

	/** A certificate sign-in is by the registered user, with the certificate's thumbprint. */
	private static String signIn(String authType, String user, String registeredUser, String thumbprint) {
		boolean certificate = authType != null && authType.contains("CERTIFICATE");
		String signedIn = certificate ? registeredUser : user;
		return "sign-in " + authType + (signedIn == null ? "" : " as " + signedIn)
				+ (certificate && thumbprint != null ? " with the certificate " + thumbprint : "");
	}

	/** The page of the list that the load config asks for. */
	static <T> PagingLoadResult<T> page(List<T> list, PagingLoadConfig config) {
		int offset = Math.max(0, Math.min(config.getOffset(), list.size()));
		int end = config.getLimit() > 0 ? Math.min(list.size(), offset + config.getLimit()) : list.size();
		return new BasePagingLoadResult<T>(new ArrayList<T>(list.subList(offset, end)), offset, list.size());
	}

	private List<OneDriveUserModel> accounts(String filter) {
		JsonArray accounts = new JsonArray();
		for (JsonElement element : oneDrive().getAsJsonArray("accounts")) {
			JsonObject account = element.getAsJsonObject();
			String text = (account.get("accountDisplayName").getAsString() + " "
					+ account.get("emailAddress").getAsString()).toLowerCase();
			if (filter == null || text.contains(filter.trim().toLowerCase())) {
				accounts.add(account);
			}
		}
		return AgentData.bind(accounts, new TypeToken<List<OneDriveUserModel>>() {
		}.getType());
	}

	private OneDriveApplicationInfo info(JsonObject application) {
		OneDriveApplicationInfo info = new OneDriveApplicationInfo();
		info.setTenantName(application.get("tenantName").getAsString());
		info.setApplicationId(application.get("applicationId").getAsString());
		info.setApplicationPassword(application.get("applicationPassword").getAsString());
		info.setApplicationUrl(oneDrive().get("adminConsentUrl").getAsString()
				.replace("{tenant}", info.getTenantName()).replace("{applicationId}", info.getApplicationId()));
		return info;
	}

	private JsonObject oneDrive() {
		return agent.node().getAsJsonObject("oneDrive");
	}

	private JsonArray applications() {
		return oneDrive().getAsJsonArray("applications");
	}
}
