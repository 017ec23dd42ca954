/*
 * Adds an Oracle part, a BackupOracleDBModel held in a public field, to the general backup
 * settings.
 */
package com.ca.arcflash.ui.client.oracle;

import com.ca.arcflash.ui.client.model.BackupSettingsModel;

public class OracleBackupSettingModel extends BackupSettingsModel{
	private static final long serialVersionUID = -1375902843921683626L;

	public BackupOracleDBModel backupOracle;

	public BackupOracleDBModel getBackupOracle() {
		return backupOracle;
	}

	public void setBackupOracle(BackupOracleDBModel backupOracle) {
		this.backupOracle = backupOracle;
	}
}
