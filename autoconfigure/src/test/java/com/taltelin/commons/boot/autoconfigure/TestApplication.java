/*
 * Starts a full Spring Boot application with auto-configuration for integration tests. Caller
 * properties are merged over fixed defaults and passed as command-line arguments. The application
 * also exposes a /user endpoint returning a SecurityBean and an async Worker bean whose result
 * reports the executing thread's name, so tests can observe the sign-on and async set-up.
 */
package com.taltelin.commons.boot.autoconfigure;

import com.taltelin.commons.security.SecurityBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * An application as Spring Boot starts it, with every auto-configuration that spring.factories lists.
 */
@Configuration
@EnableAutoConfiguration
@RestController
public class TestApplication {

    /**
     * The companion clients that need endpoint settings, left out unless a test switches one on.
     */
    private static final String[] DEFAULTS = {"server.port=0", "taltelin.bpm.auto=false", "taltelin.bzo.auto=false", "taltelin.cms.auto=false",
            "taltelin.distribution.auto=false", "taltelin.facility.ws.auto=false", "taltelin.item.auto=false", "taltelin.mom.auto=false",
            "taltelin.sharepoint.auto=false", "taltelin.delivery.auto=false"};

    /**
     * Starts the application with these properties (name=value), which take precedence over the defaults.
     */
    public static ConfigurableApplicationContext run(String... properties) {
        // LinkedHashMap keeps first-insertion order and a later put replaces the value for the
        // same key, so a caller's "server.port=8080" overrides the default "server.port=0" in the
        // default's position.
        Map<String, String> merged = new LinkedHashMap<String, String>();
        for (String[] set : new String[][] {DEFAULTS, properties}) {
            for (String property : set) {
                // Splits at the first '=', so values may themselves contain '='; a property
                // without '=' makes indexOf return -1 and substring throw, so every argument must
                // be name=value.
                merged.put(property.substring(0, property.indexOf('=')), property.substring(property.indexOf('=') + 1));
            }
        }
        List<String> args = new ArrayList<String>();
        for (Map.Entry<String, String> entry : merged.entrySet()) {
            // Command-line arguments are the highest-precedence property source in Spring Boot, so
            // these values win over application properties.
            args.add("--" + entry.getKey() + "=" + entry.getValue());
        }
        return new SpringApplicationBuilder(TestApplication.class).run(args.toArray(new String[args.size()]));
    }

    @RequestMapping("/user")
    public SecurityBean user() {
        return new SecurityBean();
    }

    public interface Worker {
        Future<String> threadName();
    }

    @Bean
    public Worker worker() {
        return new Worker() {
            // @Async only applies when the call goes through the Spring proxy of this bean, so it
            // must be called on the injected Worker; the returned thread name then shows which
            // thread ran it.
            @Async
            @Override
            public Future<String> threadName() {
                return new AsyncResult<String>(Thread.currentThread().getName());
            }
        };
    }
}
