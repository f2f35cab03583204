package com.obralor.leancare.crm.entity.system;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.enumeration.LogImportType;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

/**
 * Entity for the log of one file import: which file, who loaded it at which site, and once it is
 * done whether it succeeded, how many rows it read and its messages.
 */
@Entity
public class LogImport implements Serializable {

	private static final long serialVersionUID = -3372139450261651924L;

	@Id
	@GeneratedValue
	private Integer id;

	@Enumerated(EnumType.ORDINAL)
	private LogImportType importType;

	private String fileName;

	private String fileSize;

	@ManyToOne
	@JoinColumn(name = "account_id")
	private Account account;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	private Date importDate;

	/**
	 * True once the whole file was read; false while running or when the file could not be read.
	 */
	private boolean status;

	/**
	 * Rows read; null when the file could not be read.
	 */
	private Integer importCount;

	/**
	 * Summary and row errors; the row errors alone can pass 3000 characters.
	 */
	@Lob
	private String message;

	public LogImport() {
	}

	/**
	 * A log of a file import starting now, not yet done.
	 */
	public LogImport(LogImportType importType, String fileName, String fileSize, Account account, Site site) {
		this.importType = importType;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.account = account;
		this.site = site;
		this.importDate = new Date();
	}

	/**
	 * Sets the outcome (status, row count, message) and returns this log, to be saved.
	 */
	public LogImport updateLogImport(boolean status, Integer importCount, String message) {
		this.status = status;
		this.importCount = importCount;
		this.message = message;
		return this;
	}

	public Integer getId() {
		return id;
	}

	public LogImportType getImportType() {
		return importType;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public Account getAccount() {
		return account;
	}

	public Site getSite() {
		return site;
	}

	public Date getImportDate() {
		return importDate;
	}

	public boolean isStatus() {
		return status;
	}

	public Integer getImportCount() {
		return importCount;
	}

	public String getMessage() {
		return message;
	}

}
