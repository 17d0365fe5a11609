/*
 * Checks that each JPA provider configuration builds the entity manager factory only when its
 * taltelin auto switch is set, with that provider's vendor adapter and native factory. Each test
 * starts and closes its own context.
 */
package com.taltelin.commons.boot.autoconfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.EclipseLinkJpaVendorAdapter;
import org.springframework.orm.jpa.vendor.OpenJpaVendorAdapter;

public class JpaAutoConfigurationTest {

    private LocalContainerEntityManagerFactoryBean entityManagerFactory(ConfigurableApplicationContext context) {
        // The & prefix returns the LocalContainerEntityManagerFactoryBean itself rather than the
        // EntityManagerFactory it produces, so its adapter and JPA properties can be read.
        return context.getBean("&entityManagerFactory", LocalContainerEntityManagerFactoryBean.class);
    }

    @Test
    public void configuresEclipseLinkWithItsVendorProperties() {
        ConfigurableApplicationContext context = TestApplication.run("taltelin.eclipselink.auto=true");
        try {
            LocalContainerEntityManagerFactoryBean factory = entityManagerFactory(context);
            assertTrue(factory.getJpaVendorAdapter() instanceof EclipseLinkJpaVendorAdapter);
            // Static weaving and FINE logging are the EclipseLink vendor properties the
            // configuration passes through the JPA property map.
            assertEquals("static", factory.getJpaPropertyMap().get("eclipselink.weaving"));
            assertEquals("FINE", factory.getJpaPropertyMap().get("eclipselink.logging.level"));
            // The native factory's package shows that EclipseLink itself created the factory, not
            // only that its adapter was chosen.
            assertTrue(factory.getNativeEntityManagerFactory().getClass().getName().startsWith("org.eclipse.persistence."));
        } finally {
            context.close();
        }
    }

    @Test
    public void configuresOpenJpa() {
        ConfigurableApplicationContext context = TestApplication.run("taltelin.openjpa.auto=true");
        try {
            LocalContainerEntityManagerFactoryBean factory = entityManagerFactory(context);
            assertTrue(factory.getJpaVendorAdapter() instanceof OpenJpaVendorAdapter);
            assertTrue(factory.getNativeEntityManagerFactory().getClass().getName().startsWith("org.apache.openjpa."));
        } finally {
            context.close();
        }
    }

    @Test
    public void configuresNeitherWithoutItsSwitch() {
        ConfigurableApplicationContext context = TestApplication.run();
        try {
            // With neither switch set, no entityManagerFactory bean exists at all.
            assertFalse(context.containsBean("entityManagerFactory"));
        } finally {
            context.close();
        }
    }
}
