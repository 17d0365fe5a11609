/*
 * Sets up JPA with OpenJPA as the provider by extending Spring Boot's JpaBaseConfiguration, which
 * builds the entity manager factory from the vendor adapter and vendor properties supplied here.
 * It applies only when the JPA and transaction classes and OpenJPA's EntityManagerImpl are
 * present. The taltelin.openjpa.auto property must also be explicitly true, because matchIfMissing
 * is false. It runs after the data source and JTA auto-configurations.
 */
package com.taltelin.commons.boot.autoconfigure.openjpa;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionOutcome;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.SpringBootCondition;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.JpaBaseConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.JpaProperties;
import org.springframework.boot.autoconfigure.transaction.jta.JtaAutoConfiguration;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.type.AnnotatedTypeMetadata;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.AbstractJpaVendorAdapter;
import org.springframework.orm.jpa.vendor.OpenJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.util.ClassUtils;

/**
 * Autoconfiguration for OpenJpa
 */
@Configuration
@ConditionalOnClass({ LocalContainerEntityManagerFactoryBean.class, EnableTransactionManagement.class, EntityManager.class })
@Conditional(OpenJpaAutoConfiguration.OpenJpaEntityManagerCondition.class)
@ConditionalOnProperty(prefix = "taltelin.openjpa", name = "auto", havingValue = "true", matchIfMissing = false)
@AutoConfigureAfter({DataSourceAutoConfiguration.class, JtaAutoConfiguration.class})
public class OpenJpaAutoConfiguration extends JpaBaseConfiguration {

	@Autowired
	private JpaProperties properties;

	@Autowired
	private DataSource dataSource;

	@Override
	protected AbstractJpaVendorAdapter createJpaVendorAdapter () {
		// This adapter makes the base configuration use OpenJPA's persistence provider.
		return new OpenJpaVendorAdapter();
	}

	@Override
	protected Map<String, Object> getVendorProperties () {
		// Returns an empty map, so no vendor-specific properties are added to those the base
		// configuration already applies.
		return new LinkedHashMap<>();
	}

	/**
	 * Determine if an OpenJPA EntityManager implementation is present.
	 */
	static class OpenJpaEntityManagerCondition extends SpringBootCondition {

		/**
		 * The class is named as a string rather than a class literal so the condition can be
		 * evaluated when OpenJPA is absent.
		 */
		private static String[] CLASS_NAMES = { "org.apache.openjpa.persistence.EntityManagerImpl" };

		@Override
		public ConditionOutcome getMatchOutcome (ConditionContext context, AnnotatedTypeMetadata metadata) {
			for (String className : CLASS_NAMES) {
				// The first name that resolves on the context class loader returns a match; with
				// one entry, EntityManagerImpl alone decides.
				if (ClassUtils.isPresent(className, context.getClassLoader())) {
					return ConditionOutcome.match("found OpenJpaEntityManager class");
				}
			}
			// This is reached only when no name resolves, and it skips the whole configuration.
			return ConditionOutcome.noMatch("did not find OpenJpaEntityManager class");
		}

	}

}
