/*
 * Resolves the Hibernate Dialect for a JDBC connection, data source or JdbcTemplate, and caches
 * each result in a shared static map keyed by the class name of the driver's DatabaseMetaData
 * implementation. The DataSource and JdbcTemplate overloads both lead into the Connection
 * overload, so lookup and caching happen in one place. SQLExceptions are printed and rethrown
 * unchecked.
 */
package com.ixvera.framework.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.hibernate.dialect.Dialect;
import org.hibernate.service.jdbc.dialect.internal.StandardDialectResolver;
import org.springframework.jdbc.core.JdbcTemplate;

public class DialectResolver {
	private static StandardDialectResolver standardDialectResolver = new StandardDialectResolver();
	/**
	 * Keyed by metadata class name, so once the first connection from a driver is resolved, every
	 * later connection from that driver gets the same Dialect.
	 */
	private static Map<String, Dialect> map = Collections.synchronizedMap(new HashMap<String, Dialect>());
	
	public static Dialect resolveDialect(Connection conn) {
		Dialect dialect = null;
		try {
			DatabaseMetaData metaData = conn.getMetaData();
			String name = metaData.getClass().getName();
			if(map.containsKey(name)) {
				dialect = map.get(name);
			} else {
				dialect = standardDialectResolver.resolveDialect(metaData);
				map.put(name, dialect);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		return dialect;
	}
	
	public static Dialect resolveDialect(DataSource dataSource) {
		Dialect dialect = null;
		// Try-with-resources closes the borrowed connection once the dialect is read, even when
		// resolution throws.
		try (Connection conn = dataSource.getConnection()) {
			dialect = resolveDialect(conn);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return dialect;
	}
	
	public static Dialect resolveDialect(JdbcTemplate jdbcTemplate) {
		return resolveDialect(jdbcTemplate.getDataSource());
	}
}
