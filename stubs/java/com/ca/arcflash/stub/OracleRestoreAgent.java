/*
 * Stand-in for the Oracle side of the backup agent's restore: the Oracle databases in the node's
 * recovery points (tablespaces, data files, tables, parameter files, archive logs, control files,
 * PDBs, the SCN, log sequence and time bounds of recovery), the node's Oracle backup configuration,
 * the checks of a node's credentials and of a restore path, and the virtual machine and
 * hypervisors of the node's backups. It answers from AgentData and from its input.
 *
 * Another machine or a hypervisor cannot be had here. So the nodes a database can be restored to
 * are the accounts in the data, which credentials are compared with; a restore path is looked up
 * on this machine's own file system, whichever node it is meant for; and the VM and hypervisors are
 * read plainly from the data.
 */
package com.ca.arcflash.stub;

import java.io.File;
import java.math.BigInteger;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.model.BackupVMModel;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.model.RestoreArchiveJobModel;
import com.ca.arcflash.ui.client.model.RestoreDatabaseDetailModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.arcflash.ui.client.oracle.BackupOracleDBModel;
import com.ca.arcflash.ui.client.oracle.OracleBackupSettingModel;
import com.ca.arcflash.ui.client.oracle.restore.OracleRestoreOptionModel;
import com.ca.arcflash.ui.client.restore.RestoreDatabasePanel;
import com.ca.arcflash.webservice.data.restore.DBTableDetails;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

class OracleRestoreAgent {
	private final AgentData agent;

	OracleRestoreAgent(AgentData agent) {
		this.agent = agent;
	}

	private JsonObject oracle() {
		return agent.node().getAsJsonObject("oracle");
	}

	/** The Oracle databases of a recovery point, as items of its tree. */
	List<GridTreeNode> getDatabaseItems(JsonObject recoveryPoint, RecoveryPointModel model) {
		List<GridTreeNode> items = new ArrayList<GridTreeNode>();
		if (recoveryPoint.has("oracleDatabases")) {
			for (String dbName : recoveryPoint.getAsJsonObject("oracleDatabases").keySet()) {
				GridTreeNode item = new GridTreeNode();
				item.setName(dbName);
				item.setDisplayName(dbName);
				item.setType(RestoreDatabasePanel.ORACLE_DB);
				item.setSessionID(model.getSessionID());
				item.setBackupDestination(model.getPath());
				items.add(item);
			}
		}
		return items;
	}

	/** The node's backup settings, with its Oracle nodes and the destination of their backups. */
	OracleBackupSettingModel getOracleBackupConfiguration(BackupOracleDBModel backupOracle) {
		OracleBackupSettingModel settings = AgentData.bind(agent.node().get("backupSettings"), OracleBackupSettingModel.class);
		BackupOracleDBModel nodes = AgentData.bind(agent.node().get("backupModel"), BackupOracleDBModel.class);
		for (int i = 0; i < nodes.getOracleNodes().size(); i++) {
			nodes.getOracleNodes().get(i).setDestination(settings.getDestination());
		}
		settings.setBackupOracle(nodes);
		return settings;
	}

	/**
	 * What the recovery point holds of the database, or of its PDB, with the agent's switches for
	 * the restore and whether the database is of the Enterprise Edition.
	 */
	RestoreDatabaseDetailModel getOracleDBDetails(String backupDestination, long sessionID, String dbName, String pdbName)
			throws BusinessLogicException {
		JsonObject recoveryPoint = new RestoreAgent(agent).recoveryPoint(backupDestination, sessionID);
		JsonObject database = recoveryPoint.has("oracleDatabases")
				? recoveryPoint.getAsJsonObject("oracleDatabases").getAsJsonObject(dbName) : null;
		if (database == null) {
			throw new BusinessLogicException("ORACLE_DB_NOT_FOUND",
					"The recovery point " + sessionID + " in " + backupDestination + " holds no database " + dbName + ".");
		}
		JsonObject details = database;
		if (pdbName != null && !pdbName.isEmpty()) {
			details = database.getAsJsonObject("pdbs").getAsJsonObject(pdbName);
		}
		JsonObject data = details.deepCopy();
		data.remove("pdbs");
		RestoreDatabaseDetailModel model = AgentData.bind(data, RestoreDatabaseDetailModel.class);
		if (database.has("pdbs")) {
			model.setpDBList(new ArrayList<String>(database.getAsJsonObject("pdbs").keySet()));
		}
		for (String name : oracle().getAsJsonObject("switches").keySet()) {
			model.set(name, oracle().getAsJsonObject("switches").get(name).getAsBoolean());
		}
		model.set("isEnterpriseDb", database.get("isEnterpriseDb").getAsBoolean());
		return model;
	}

	/** The account in the data of the node, whose user name and password must be the ones given. */
	private JsonObject account(String nodeName, String userName, String password) throws BusinessLogicException {
		for (JsonElement element : oracle().getAsJsonArray("accounts")) {
			JsonObject account = element.getAsJsonObject();
			if (account.get("nodeName").getAsString().equalsIgnoreCase(nodeName)) {
				if (!account.get("userName").getAsString().equals(userName)
						|| !account.get("password").getAsString().equals(password)) {
					throw new BusinessLogicException("NODE_CREDENTIALS",
							"The user name or password is not valid for the node " + nodeName + ".");
				}
				return account;
			}
		}
		throw new BusinessLogicException("NODE_NOT_FOUND", "The node " + nodeName + " cannot be reached.");
	}

	/**
	 * Checks the node's account, its platform, the Linux non-root user and the database account,
	 * and for SSH key sign-in answers a new key pair for the node.
	 */
	OracleRestoreOptionModel validateNodeCredentials(OracleRestoreOptionModel node) throws BusinessLogicException {
		JsonObject account = account(node.getNodeNameRestoreTo(), node.getNodeUserRestoreTo(), node.getNodePassRestoreTo());
		String name = node.getNodeNameRestoreTo();
		if (account.get("linux").getAsBoolean() != node.isLinux()) {
			throw new BusinessLogicException("NODE_PLATFORM", "The node " + name + " is not a "
					+ (node.isLinux() ? "Linux" : "Windows") + " node.");
		}
		if (node.isLinux() && !account.get("nonRootUserName").getAsString().equals(node.getLinuxNonRootUserName())) {
			throw new BusinessLogicException("NODE_NON_ROOT_USER", "The node " + name + " has no user "
					+ node.getLinuxNonRootUserName() + ".");
		}
		if (node.getDbUserName() != null && (!account.get("dbUserName").getAsString().equals(node.getDbUserName())
				|| !account.get("dbPassword").getAsString().equals(node.getDbPassword()))) {
			throw new BusinessLogicException("DB_CREDENTIALS",
					"The database user name or password is not valid on the node " + name + ".");
		}
		if (node.isSSHKeyAuth()) {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(2048);
				KeyPair keys = generator.generateKeyPair();
				node.setPwszOpenSSHPrivateKey("-----BEGIN PRIVATE KEY-----\n"
						+ Base64.getMimeEncoder().encodeToString(keys.getPrivate().getEncoded()) + "\n-----END PRIVATE KEY-----\n");
				node.setPwszOpenSSHPublicKey(openSshPublicKey((RSAPublicKey) keys.getPublic(), name));
			} catch (GeneralSecurityException | IOException e) {
				throw new BusinessLogicException("SSH_KEYS", "No SSH key pair can be made: " + e.getMessage());
			}
		}
		return node;
	}

	/** The key in the form of an OpenSSH authorized_keys line. */
	private static String openSshPublicKey(RSAPublicKey key, String comment) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] part : new byte[][] { "ssh-rsa".getBytes("US-ASCII"), key.getPublicExponent().toByteArray(),
				key.getModulus().toByteArray() }) {
			out.writeInt(part.length);
			out.write(part);
		}
		return "ssh-rsa " + Base64.getEncoder().encodeToString(bytes.toByteArray()) + " " + comment;
	}

	/**
	 * Checks the node's account (the key pair stands for the password with SSH key sign-in) and the
	 * path, given in double quotes, on this machine's file system: it must be a folder, or, when the
	 * restore may create it, its nearest existing parent must be a folder that can be written to.
	 */
	void validatePath(String userName, String password, String nodeName, String path, boolean createPath,
			boolean isSSHKeyAuth, List<String> keyPair) throws BusinessLogicException {
		if (!isSSHKeyAuth || keyPair.isEmpty() || keyPair.get(0) == null) {
			account(nodeName, userName, password);
		}
		String folder = path.replace("\"", "");
		File parent = new File(folder);
		while (createPath && parent != null && !parent.exists()) {
			parent = parent.getParentFile();
		}
		if (parent == null || !parent.isDirectory() || !parent.canWrite()) {
			throw new BusinessLogicException("INVALID_PATH", "The folder " + folder + " does not exist on the node "
					+ nodeName + (createPath ? " and cannot be created." : "."));
		}
	}

	/** Whether this agent runs on the virtual machine whose backups the destination holds. */
	boolean checkServerEqualsVMHostName(String destination) throws BusinessLogicException {
		BackupVMModel vm = getBackupVMModel(destination);
		return vm != null && vm.getVmHostName().equalsIgnoreCase(
				agent.node().getAsJsonObject("serverVersionInfo").get("localHostName").getAsString());
	}

	/** The virtual machine whose backups the destination holds; null for a physical machine's backups. */
	BackupVMModel getBackupVMModel(String destination) throws BusinessLogicException {
		if (!new RestoreAgent(agent).destination().equalsIgnoreCase(destination)) {
			throw new BusinessLogicException("DESTINATION", "The folder " + destination + " holds no backups of this node.");
		}
		return AgentData.bind(oracle().get("backupVM"), BackupVMModel.class);
	}

	/** The hypervisors of the given type (0 VMware, 1 Hyper-V, 4 Nutanix AHV) that the agent knows. */
	List<VirtualCenterModel> getHyperVisors(int type) {
		List<VirtualCenterModel> hypervisors = new ArrayList<VirtualCenterModel>();
		for (JsonElement element : oracle().getAsJsonArray("hypervisors")) {
			if (element.getAsJsonObject().get("type").getAsInt() == type) {
				hypervisors.add(AgentData.<VirtualCenterModel>bind(element, VirtualCenterModel.class));
			}
		}
		return hypervisors;
	}

	/** A restore from an archive to another location needs a folder of this machine. */
	boolean validateRestoreArchiveJob(RestoreArchiveJobModel job) throws BusinessLogicException {
		if (job.getDestType() != null && job.getDestType() == DestType.AlterLoc.getValue()) {
			String path = job.getarchiveRestoreDestinationPath();
			File folder = path == null ? null : new File(path).getParentFile();
			if (folder == null || !folder.isDirectory()) {
				throw new BusinessLogicException("INVALID_PATH", "The archive cannot be restored to " + path + ".");
			}
		}
		return true;
	}

	/**
	 * What the activity log tells of the job's restore of an Oracle database; null if it restores
	 * none. A restore into the original virtual machine needs the credentials of its hypervisor.
	 */
	String describe(RestoreJobModel job) throws BusinessLogicException {
		GridTreeNode database = null;
		for (GridTreeNode source : job.sources) {
			if (source.getType() != null && source.getType() == RestoreDatabasePanel.ORACLE_DB) {
				database = source;
			}
		}
		if (database == null) {
			return null;
		}
		OracleRestoreOptionModel options = job.oracleRestoreOptionModel;
		StringBuilder text = new StringBuilder("Oracle restore of the database ");
		text.append(database.getName());
		if (options.getPdbName() != null && !options.getPdbName().isEmpty()) {
			text.append(", PDB ").append(options.getPdbName());
		}
		if (options.getIsFullRestore() == 1) {
			text.append(": full restore");
		} else if (options.getTypeTableSpace() == 1) {
			text.append(": tablespaces ").append(String.join(", ", options.getTableSpaceList()));
		} else if (options.getTypeTables() == 1) {
			List<String> tables = new ArrayList<String>();
			for (DBTableDetails table : options.getTablesList()) {
				String newName = table.getNewTableNamel();
				tables.add(table.getTableName() + (newName == null || newName.isEmpty() ? "" : " as " + newName));
			}
			text.append(": tables ").append(String.join(", ", tables));
		} else {
			text.append(": data files ").append(options.getDataFilesList());
		}
		text.append("; to node ").append(options.getNodeAddrRestoreTo());
		if (job.recoverVMOption != null) {
			VirtualCenterModel hypervisor = job.recoverVMOption.getVCModel();
			boolean known = false;
			for (JsonElement element : oracle().getAsJsonArray("hypervisors")) {
				JsonObject account = element.getAsJsonObject();
				known |= account.get("vcName").getAsString().equals(hypervisor.getVcName())
						&& account.get("username").getAsString().equals(hypervisor.getUsername())
						&& account.get("password").getAsString().equals(hypervisor.getPassword());
			}
			if (!known) {
				throw new BusinessLogicException("HYPERVISOR_CREDENTIALS",
						"The user name or password is not valid for the hypervisor " + hypervisor.getVcName() + ".");
			}
			text.append(" (virtual machine on ").append(hypervisor.getVcName()).append(')');
		}
		text.append((options.getRestoreNewDest() & 0x2) != 0 ? ", path " + options.getDbRestorePath() : ", original location");
		if (options.getPointInTime() != null) {
			text.append("; point in time ").append(options.getPointInTime());
		} else if (options.getRecoveryUntilDate() != null) {
			text.append("; until time ").append(String.format("%tF", options.getRecoveryUntilDate()))
					.append(' ').append(options.getRecoveryUntilTimestamp());
		} else if (options.getDbRecoveryScnNumber() > 0) {
			text.append("; until SCN ").append(options.getDbRecoveryScnNumber());
		} else if (options.getDbRecoveryUntilLogEnd() > 0) {
			text.append("; until log sequence ").append(options.getDbRecoveryUntilLogEnd())
					.append(" of thread ").append(options.getDbRecoveryThreadNo());
		} else if ((options.getDbRecoveryAll() & 0x2) != 0) {
			text.append("; no recovery");
		} else {
			text.append("; recover all");
		}
		return text.append('.').toString();
	}
}
