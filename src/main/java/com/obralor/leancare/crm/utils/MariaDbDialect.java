package com.obralor.leancare.crm.utils;

import java.sql.Types;

import org.hibernate.dialect.MySQL5InnoDBDialect;

/**
 * The MySQL dialect with boolean properties in BIT columns, the type MariaDB's driver reports for
 * them, so that the schema validates.
 */
public class MariaDbDialect extends MySQL5InnoDBDialect {

	public MariaDbDialect() {
		registerColumnType(Types.BOOLEAN, "bit");
	}
}
