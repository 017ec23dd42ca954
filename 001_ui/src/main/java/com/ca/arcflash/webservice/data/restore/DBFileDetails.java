package com.ca.arcflash.webservice.data.restore;

import java.io.Serializable;

/**
 * A file of an Oracle database in a backup: a data file (with its number), a parameter file, an
 * archive log or a control file. Size and date are the texts shown.
 */
public class DBFileDetails implements Serializable {
	private static final long serialVersionUID = 4417093212466820541L;

	private String seqNo;
	private String name;
	private String fileSize;
	private String createDate;

	/** The data file's number, as decimal text. */
	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The size in megabytes. */
	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
