/*
 * Checks that the auto-configurations found by scanning this module's package for class files
 * ending in AutoConfiguration match exactly the com.taltelin entries that spring.factories lists
 * under EnableAutoConfiguration. Class names are read from bytecode metadata, so none of the
 * classes is loaded.
 */
package com.taltelin.commons.boot.autoconfigure;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.SpringFactoriesLoader;
import org.springframework.core.type.classreading.SimpleMetadataReaderFactory;

public class SpringFactoriesTest {

    @Test
    public void listsEveryAutoConfigurationOfTheModule() throws IOException {
        // TreeSet sorts and drops duplicates, so the final equality ignores order and a class
        // found twice.
        Set<String> configurations = new TreeSet<String>();
        SimpleMetadataReaderFactory readers = new SimpleMetadataReaderFactory();
        // classpath*: searches every classpath root, and ** descends into subpackages, so a
        // matching class anywhere under the package is counted.
        for (Resource resource : new PathMatchingResourcePatternResolver().getResources("classpath*:com/taltelin/commons/boot/autoconfigure/**/*AutoConfiguration.class")) {
            configurations.add(readers.getMetadataReader(resource).getClassMetadata().getClassName());
        }
        Set<String> listed = new TreeSet<String>();
        for (String name : SpringFactoriesLoader.loadFactoryNames(EnableAutoConfiguration.class, getClass().getClassLoader())) {
            // Entries contributed by Spring Boot and other libraries are dropped so only this
            // module's list is compared.
            if (name.startsWith("com.taltelin.")) {
                listed.add(name);
            }
        }
        // Guards against a scan that matches nothing, where two empty sets would still be equal;
        // adding or removing a configuration means changing this count.
        assertEquals(40, configurations.size());
        assertEquals(configurations, listed);
    }
}
