/*
 * Checks that DialectResolver maps the application's dataSource bean to Hibernate's H2Dialect,
 * whichever way the database is handed over: an open connection, the DataSource itself, or a
 * JdbcTemplate over it.
 */
package com.ixvera.framework.jdbc;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.hibernate.dialect.H2Dialect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class DialectResolverTest {

	@Resource
	private DataSource dataSource;

	@Test
	public void resolvesTheApplicationsDatabase() throws Exception {
		// The borrowed connection is closed before the other two overloads run.
		try (Connection connection = dataSource.getConnection()) {
			// Classes are compared rather than instances, so the check holds whether or not each
			// call builds a new dialect.
			assertEquals(H2Dialect.class, DialectResolver.resolveDialect(connection).getClass());
		}
		assertEquals(H2Dialect.class, DialectResolver.resolveDialect(dataSource).getClass());
		assertEquals(H2Dialect.class, DialectResolver.resolveDialect(new JdbcTemplate(dataSource)).getClass());
	}
}
