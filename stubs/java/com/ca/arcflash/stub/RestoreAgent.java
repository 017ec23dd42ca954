/*
 * Stand-in for the restore side of the backup agent: the node's recovery points and the SQL Server
 * instances, databases and transaction logs they hold, the node's SQL Server instances, the volumes,
 * session password files, and the restore jobs it is handed, which it records in the activity log
 * (Oracle databases and restores through OracleRestoreAgent).
 * It answers from AgentData and from its input.
 */
package com.ca.arcflash.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.model.DestType;
import com.ca.arcflash.ui.client.model.GridTreeNode;
import com.ca.arcflash.ui.client.model.RecoveryPointModel;
import com.ca.arcflash.ui.client.model.RestoreJobModel;
import com.ca.arcflash.ui.client.model.RestoreSQLDBModel;
import com.ca.arcflash.ui.client.model.RestoreSQLFileModel;
import com.ca.arcflash.ui.client.model.RestoreSQLInstanceModel;
import com.ca.arcflash.ui.client.model.RestoreSQLOperationModel;
import com.ca.arcflash.ui.client.model.RestoreSQLTimeStampModel;
import com.ca.arcflash.ui.client.model.SQLGridTreeNode;
import com.ca.arcflash.ui.client.model.SQLModel;
import com.ca.arcflash.ui.client.restore.SQLDBRestoreOptionsPanel.SQLNodeType;
import com.ca.arcflash.webservice.data.restore.SQLDBTxnOperationInfoModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * Builds restore views from the JSON that AgentData holds: the node's object supplies the recovery
 * points, backup destination and SQL Server data, while volumes come from the agent-wide data.
 * Recovery points are found only under the node's own destination, compared case-insensitively;
 * recoveryPoint throws NO_RECOVERY_POINT for any other destination or an unknown session, and
 * getRecoveryPoints returns an empty list there instead. instances binds a deep copy of the
 * recovery point's instances with each database's transactions removed, and log reads those
 * transactions separately. submitRestoreJob first checks the session password, then hands
 * Microsoft 365 jobs to Microsoft365 and Oracle jobs to OracleRestoreAgent, and otherwise
 * describes each SQL database restore in one activity entry.
 */
class RestoreAgent {
	private static final String MASTER = "master";
	private final AgentData agent;

	RestoreAgent(AgentData agent) {
		this.agent = agent;
	}

	/** The recovery points kept in the backup destination, the node's own if it is null. */
	List<RecoveryPointModel> getRecoveryPoints(String backupDestination) {
		List<RecoveryPointModel> recoveryPoints = new ArrayList<RecoveryPointModel>();
		JsonArray kept = backupDestination == null || destination().equalsIgnoreCase(backupDestination)
				? array(agent.node(), "recoveryPoints") : new JsonArray();
		for (JsonElement element : kept) {
			JsonObject data = element.getAsJsonObject();
			RecoveryPointModel recoveryPoint = new RecoveryPointModel();
			recoveryPoint.setSessionID(data.get("sessionID").getAsLong());
			recoveryPoint.setPath(destination());
			recoveryPoint.setTime(new Date(data.get("time").getAsLong()));
			recoveryPoint.setBackupType(data.get("backupType").getAsInt());
			recoveryPoint.setEncrypted(data.get("encrypted").getAsBoolean());
			List<GridTreeNode> items = new ArrayList<GridTreeNode>();
			for (RestoreSQLInstanceModel instance : instances(data)) {
				GridTreeNode instanceNode = node(recoveryPoint, instance.getInstanceName(), null, SQLNodeType.INSTANCE);
				List<GridTreeNode> databases = new ArrayList<GridTreeNode>();
				for (RestoreSQLDBModel database : instance.getDbList()) {
					databases.add(node(recoveryPoint, database.getDbName(), instance.getInstanceName(), SQLNodeType.DB));
				}
				instanceNode.setChildren(databases);
				items.add(instanceNode);
			}
			items.addAll(new Microsoft365(agent).items(recoveryPoint, data.getAsJsonArray("items"),
					new ArrayList<GridTreeNode>()));
			items.addAll(new OracleRestoreAgent(agent).getDatabaseItems(data, recoveryPoint));
			recoveryPoint.setItems(items);
			recoveryPoints.add(recoveryPoint);
		}
		return recoveryPoints;
	}

	private GridTreeNode node(RecoveryPointModel recoveryPoint, String name, String fullPath, SQLNodeType type) {
		GridTreeNode node = new GridTreeNode();
		node.setName(name);
		node.setDisplayName(name);
		node.setFullPath(fullPath);
		node.setType(type.getValue());
		node.setSessionID(recoveryPoint.getSessionID());
		node.setBackupDestination(recoveryPoint.getPath());
		return node;
	}

	boolean checkSessionPassword(long sessionID, String password) throws BusinessLogicException {
		JsonObject recoveryPoint = recoveryPoint(destination(), sessionID);
		return !recoveryPoint.get("encrypted").getAsBoolean()
				|| recoveryPoint.get("sessionPassword").getAsString().equals(password);
	}

	/**
	 * The volumes of the agent's machine, which all its nodes share, each with the tree of its
	 * folders; a folder's name is its path.
	 */
	List<GridTreeNode> getDestinationFolders() {
		List<GridTreeNode> volumes = new ArrayList<GridTreeNode>();
		for (JsonElement element : array(agent.data, "volumes")) {
			JsonObject data = element.getAsJsonObject();
			GridTreeNode volume = folder(data.get("name").getAsString() + "\\", data.get("name").getAsString());
			volume.setChildren(new ArrayList<GridTreeNode>());
			for (JsonElement path : data.getAsJsonArray("folders")) {
				GridTreeNode parent = volume;
				for (String name : path.getAsString().split("\\\\")) {
					GridTreeNode child = null;
					for (GridTreeNode sibling : parent.getChildren()) {
						if (sibling.getDisplayName().equalsIgnoreCase(name)) {
							child = sibling;
						}
					}
					if (child == null) {
						child = folder((parent == volume ? volume.getName() : parent.getName() + "\\") + name, name);
						child.setChildren(new ArrayList<GridTreeNode>());
						parent.getChildren().add(child);
					}
					parent = child;
				}
			}
			volumes.add(volume);
		}
		return volumes;
	}

	private static GridTreeNode folder(String path, String name) {
		GridTreeNode folder = new GridTreeNode();
		folder.setName(path);
		folder.setDisplayName(name);
		return folder;
	}

	List<RestoreSQLInstanceModel> getSQLDestinationInstance() {
		return AgentData.bind(sqlServer().get("instances"), new TypeToken<List<RestoreSQLInstanceModel>>() {
		}.getType());
	}

	/** The instances in the recovery point, with each database's size and the time points of its log. */
	List<RestoreSQLInstanceModel> getSQLDBDetails(String backupDestination, long sessionID)
			throws BusinessLogicException {
		JsonObject recoveryPoint = recoveryPoint(backupDestination, sessionID);
		List<RestoreSQLInstanceModel> instances = instances(recoveryPoint);
		for (RestoreSQLInstanceModel instance : instances) {
			for (RestoreSQLDBModel database : instance.getDbList()) {
				long size = 0;
				for (RestoreSQLFileModel file : database.getFilesList()) {
					size += file.getFileSize();
				}
				database.setDbSize(size);
				List<RestoreSQLTimeStampModel> log = log(recoveryPoint, instance.getInstanceName(), database.getDbName());
				database.setPITBackupEnabled(!log.isEmpty());
				database.setTimePointCount(log.size());
				if (!log.isEmpty()) {
					database.setStartTimePoint(log.get(0).getTimepoint());
					database.setEndTimePoint(log.get(log.size() - 1).getTimepoint());
				}
			}
		}
		return instances;
	}

	/** The databases that an availability group of their instance holds, each mapped to the group. */
	HashMap<String, String> isSQLDBinAvailabilityGroup(List<SQLModel> databases) {
		HashMap<String, String> groups = new HashMap<String, String>();
		for (JsonElement element : array(sqlServer(), "availabilityGroups")) {
			JsonObject group = element.getAsJsonObject();
			for (SQLModel database : databases) {
				if (group.get("instanceName").getAsString().equalsIgnoreCase(database.getInstanceName())
						&& contains(group.getAsJsonArray("databases"), database.getDbName())) {
					groups.put(database.getDbName(), group.get("name").getAsString());
				}
			}
		}
		return groups;
	}

	/**
	 * The problems of restoring the databases to their new names and folders: a missing new name or
	 * a folder that the node does not have, FILESTREAM data for an instance without FILESTREAM, and
	 * volumes with less free space than the files need.
	 */
	HashMap<String, List<Long>> validateFilesDetails(List<SQLModel> databases) {
		HashMap<String, List<Long>> problems = new HashMap<String, List<Long>>();
		Map<JsonObject, Long> needed = new LinkedHashMap<JsonObject, Long>();
		for (SQLModel database : databases) {
			if ((database.getNewDbName() == null || database.getNewDbName().trim().isEmpty())
					&& !MASTER.equalsIgnoreCase(database.getDbName())) {
				problems.put(database.getDbName() + "@INVALIDPATH", new ArrayList<Long>());
			}
			for (SQLGridTreeNode file : database.getFilesList()) {
				JsonObject volume = folderVolume(file.getNewPath());
				if (volume == null) {
					problems.put(file.getNewPath() + "@INVALIDPATH", new ArrayList<Long>());
				} else if ("*".equals(file.getDisplayName()) && !fileStreamEnabled(database.getDestinationInstance())) {
					problems.put(file.getNewPath() + "@INVALIDFSPATH", new ArrayList<Long>());
				} else {
					needed.put(volume, (needed.containsKey(volume) ? needed.get(volume) : 0L) + file.getSize());
				}
			}
		}
		for (Map.Entry<JsonObject, Long> entry : needed.entrySet()) {
			long free = entry.getKey().get("freeSpace").getAsLong();
			if (entry.getValue() > free) {
				problems.put(entry.getKey().get("name").getAsString(), Arrays.asList(entry.getValue(), free));
			}
		}
		return problems;
	}

	/** The volume of a folder that the node has, or null. */
	private JsonObject folderVolume(String path) {
		if (path == null) {
			return null;
		}
		String folder = path.replaceAll("\\\\+$", "");
		for (JsonElement element : array(agent.data, "volumes")) {
			JsonObject volume = element.getAsJsonObject();
			String root = volume.get("name").getAsString();
			if (folder.equalsIgnoreCase(root)) {
				return volume;
			}
			for (JsonElement known : volume.getAsJsonArray("folders")) {
				String knownPath = (root + "\\" + known.getAsString()).toLowerCase();
				if (knownPath.equals(folder.toLowerCase()) || knownPath.startsWith(folder.toLowerCase() + "\\")) {
					return volume;
				}
			}
		}
		return null;
	}

	private boolean fileStreamEnabled(String instanceName) {
		for (RestoreSQLInstanceModel instance : getSQLDestinationInstance()) {
			if (instance.getInstanceName().equalsIgnoreCase(instanceName)) {
				return instance.isFileStreamEnabled();
			}
		}
		return false;
	}

	/**
	 * The operations of one time point of the database's log: the last at or before timePoint when
	 * one is given, else the one with the index (from 1).
	 */
	List<SQLDBTxnOperationInfoModel> getSQLPITDBTransactionDetails(String backupDestination, long sessionID,
			String instanceName, String dbName, String timePoint, long timePointIndex) throws BusinessLogicException {
		List<RestoreSQLTimeStampModel> log = log(recoveryPoint(backupDestination, sessionID), instanceName, dbName);
		long index = timePointIndex;
		if (timePoint != null) {
			index = 1;
			while (index < log.size() && log.get((int) index).getTimepoint().compareTo(timePoint) <= 0) {
				index++;
			}
		}
		List<SQLDBTxnOperationInfoModel> operations = new ArrayList<SQLDBTxnOperationInfoModel>();
		if (index >= 1 && index <= log.size()) {
			RestoreSQLTimeStampModel transaction = log.get((int) index - 1);
			for (RestoreSQLOperationModel operation : transaction.getOperationsList()) {
				SQLDBTxnOperationInfoModel row = new SQLDBTxnOperationInfoModel();
				row.setTimepoint(transaction.getTimepoint());
				row.setTransactionName(transaction.getTransactionName());
				row.setOperationName(operation.getOperationName());
				row.setObjectName(transaction.getObjectName());
				row.setAccount(transaction.getUserName());
				row.setTimePointIndex(index);
				operations.add(row);
			}
		}
		return operations;
	}

	/** Records the restore in the activity log, with each database, its destination and its options. */
	void submitRestoreJob(RestoreJobModel job) throws BusinessLogicException {
		JsonObject recoveryPoint = recoveryPoint(job.getSessionPath(), job.getSessionID());
		if (recoveryPoint.get("encrypted").getAsBoolean()
				&& !recoveryPoint.get("sessionPassword").getAsString().equals(job.getEncryptPassword())) {
			throw new BusinessLogicException("SESSION_PASSWORD", "The session password of the recovery point is wrong.");
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(recoveryPoint.get("time").getAsLong()));
		if (job.exchangeGRTOption != null || job.sharePointOption != null || job.oneDriveOption != null) {
			agent.addActivity((job.exchangeGRTOption != null ? "Exchange Online"
					: job.sharePointOption != null ? "SharePoint" : "OneDrive") + " restore of the recovery point of "
					+ time + " submitted: " + new Microsoft365(agent).describeRestore(job));
			return;
		}
		String oracleRestore = new OracleRestoreAgent(agent).describe(job);
		if (oracleRestore != null) {
			agent.addActivity("Restore of the recovery point of " + time + " submitted: " + oracleRestore);
			return;
		}
		List<String> restores = new ArrayList<String>();
		for (GridTreeNode source : job.sources) {
			if (source.getType() == null || source.getType() != SQLNodeType.DB.getValue()) {
				continue;
			}
			String database = source.getFullPath() + "\\" + source.getName();
			if (job.getDestType() == DestType.AlterLoc.getValue()) {
				for (SQLModel target : job.listOfSQLModel) {
					if (database.equals(target.getPath())) {
						List<String> files = new ArrayList<String>();
						for (SQLGridTreeNode file : target.getFilesList()) {
							files.add(file.getNewPath() + "\\" + file.getNewFileName());
						}
						restores.add(database + " to instance " + target.getDestinationInstance() + " as "
								+ (target.getNewDbName() == null ? source.getName() : target.getNewDbName())
								+ " with files " + String.join(", ", files) + options(source));
					}
				}
			} else {
				restores.add(database + " to its original location" + options(source));
			}
		}
		if (restores.isEmpty()) {
			throw new BusinessLogicException("NO_DATABASE", "The restore holds no database.");
		}
		agent.addActivity("Restore of the recovery point of " + time + " submitted: " + String.join("; ", restores));
	}

	private static String options(GridTreeNode source) {
		List<String> options = new ArrayList<String>();
		options.add(source.getRecoveryState() == 1 ? "no recovery" : "recovery");
		if (source.getDbConsistencyCheck() > 0) {
			options.add(source.getDbConsistencyCheck() == 2 ? "consistency check, fail on errors" : "consistency check");
		}
		if ((source.getMiscRestoreOptions() & 1) != 0) {
			options.add("overwrite");
		}
		if ((source.getMiscRestoreOptions() & 2) != 0) {
			options.add("restricted access");
		}
		if (source.isPITRestore()) {
			options.add("point in time " + source.getLogTimePoint());
		}
		return " (" + String.join(", ", options) + ")";
	}

	/**
	 * The session passwords of a session password file, by node name. The file holds one line of
	 * Base64: a 16-byte salt, a 12-byte IV and the AES-GCM encryption of "node=password" lines, each
	 * split at its first "=", with the AES key derived from the file's key by PBKDF2WithHmacSHA256
	 * (10000 rounds, 128 bits).
	 */
	static Properties readSessionPasswords(File file, String key) throws BusinessLogicException {
		try {
			byte[] data = Base64.getDecoder().decode(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim());
			byte[] aesKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					.generateSecret(new PBEKeySpec((key == null ? "" : key).toCharArray(), Arrays.copyOf(data, 16), 10000, 128))
					.getEncoded();
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
					new GCMParameterSpec(128, Arrays.copyOfRange(data, 16, 28)));
			Properties passwords = new Properties();
			for (String line : new String(cipher.doFinal(data, 28, data.length - 28), StandardCharsets.UTF_8).split("\r?\n")) {
				int at = line.indexOf('=');
				if (at >= 0) {
					passwords.setProperty(line.substring(0, at), line.substring(at + 1));
				}
			}
			return passwords;
		} catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
			throw new BusinessLogicException("SESSION_PASSWORD_FILE", "The file cannot be read with this key.");
		}
	}

	String destination() {
		return agent.node().getAsJsonObject("backupSettings").get("destination").getAsString();
	}

	private JsonObject sqlServer() {
		return agent.node().getAsJsonObject("sqlServer");
	}

	JsonObject recoveryPoint(String backupDestination, long sessionID) throws BusinessLogicException {
		if (destination().equalsIgnoreCase(backupDestination)) {
			for (JsonElement element : array(agent.node(), "recoveryPoints")) {
				if (element.getAsJsonObject().get("sessionID").getAsLong() == sessionID) {
					return element.getAsJsonObject();
				}
			}
		}
		throw new BusinessLogicException("NO_RECOVERY_POINT",
				"There is no recovery point " + sessionID + " in " + backupDestination + ".");
	}

	/** The SQL Server instances in the recovery point; the logs of the databases are left out. */
	private static List<RestoreSQLInstanceModel> instances(JsonObject recoveryPoint) {
		JsonArray instances = array(recoveryPoint, "sqlInstances").deepCopy();
		for (JsonElement instance : instances) {
			for (JsonElement database : instance.getAsJsonObject().getAsJsonArray("dbList")) {
				database.getAsJsonObject().remove("transactions");
			}
		}
		return AgentData.bind(instances, new TypeToken<List<RestoreSQLInstanceModel>>() {
		}.getType());
	}

	/** The transactions in the log of the database, oldest first. */
	private static List<RestoreSQLTimeStampModel> log(JsonObject recoveryPoint, String instanceName, String dbName) {
		for (JsonElement instance : array(recoveryPoint, "sqlInstances")) {
			if (instance.getAsJsonObject().get("instanceName").getAsString().equalsIgnoreCase(instanceName)) {
				for (JsonElement database : instance.getAsJsonObject().getAsJsonArray("dbList")) {
					if (database.getAsJsonObject().get("dbName").getAsString().equalsIgnoreCase(dbName)
							&& database.getAsJsonObject().has("transactions")) {
						return AgentData.bind(database.getAsJsonObject().get("transactions"),
								new TypeToken<List<RestoreSQLTimeStampModel>>() {
								}.getType());
					}
				}
			}
		}
		return new ArrayList<RestoreSQLTimeStampModel>();
	}

	private static JsonArray array(JsonObject object, String name) {
		return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
	}

	private static boolean contains(JsonArray names, String name) {
		for (JsonElement element : names) {
			if (element.getAsString().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
