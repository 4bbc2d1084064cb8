/*
 * Checks that SQLServer2008Dialect maps CHAR, NVARCHAR and LONGNVARCHAR result columns to the
 * Hibernate string type and DECIMAL to double. CHAR is also checked through the overload that
 * takes length, precision and scale.
 */
package com.ixvera.framework.hibernate;

import static org.junit.Assert.assertEquals;

import java.sql.Types;

import org.hibernate.dialect.Dialect;
import org.junit.Test;

public class SQLServer2008DialectTest {

	@Test
	public void mapsResultColumnTypes() {
		Dialect dialect = new SQLServer2008Dialect();
		assertEquals("string", dialect.getHibernateTypeName(Types.CHAR));
		assertEquals("string", dialect.getHibernateTypeName(Types.CHAR, 1, 0, 0));
		assertEquals("string", dialect.getHibernateTypeName(Types.NVARCHAR));
		assertEquals("string", dialect.getHibernateTypeName(Types.LONGNVARCHAR));
		assertEquals("double", dialect.getHibernateTypeName(Types.DECIMAL));
	}
}
