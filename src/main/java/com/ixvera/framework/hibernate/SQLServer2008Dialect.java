/*
 * Extends Hibernate's SQL Server 2008 dialect so that JDBC CHAR, NVARCHAR and LONGNVARCHAR result
 * columns map to Hibernate string, and DECIMAL maps to double.
 */
package com.ixvera.framework.hibernate;

import java.sql.Types;

import org.hibernate.type.StandardBasicTypes;

public class SQLServer2008Dialect extends
 org.hibernate.dialect.SQLServer2008Dialect {
   public SQLServer2008Dialect() {
      super();
      registerHibernateType(Types.CHAR, StandardBasicTypes.STRING.getName());
      // Registering the length-1 entry too makes a CHAR(1) lookup resolve to string as well.
      registerHibernateType(Types.CHAR, 1, StandardBasicTypes.STRING.getName());
      registerHibernateType(Types.NVARCHAR, StandardBasicTypes.STRING.getName());
      registerHibernateType(Types.LONGNVARCHAR, StandardBasicTypes.STRING.getName());
      registerHibernateType(Types.DECIMAL, StandardBasicTypes.DOUBLE.getName());
   }
}
