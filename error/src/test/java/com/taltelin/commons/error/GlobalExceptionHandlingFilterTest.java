/*
 * Checks that exceptions thrown by a servlet filter, before any controller runs, still become
 * proper HTTP responses once ErrorConfiguration is imported. A filter registered with order 0
 * throws on every request, the exception type chosen by the URI, and the tests call the running
 * server on its random port to check status and body. The three cases cover an @ExceptionHandler
 * on the controller mapped to the path, a @ResponseStatus exception on an unmapped path, and an
 * exception nothing maps, which should end as a 500.
 */
package com.taltelin.commons.error;

import static org.junit.Assert.assertEquals;

import com.taltelin.commons.error.config.ErrorConfiguration;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.context.embedded.FilterRegistrationBean;
import org.springframework.boot.test.SpringApplicationConfiguration;
import org.springframework.boot.test.TestRestTemplate;
import org.springframework.boot.test.WebIntegrationTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.filter.OncePerRequestFilter;

@RunWith(SpringJUnit4ClassRunner.class)
@SpringApplicationConfiguration(GlobalExceptionHandlingFilterTest.Application.class)
@WebIntegrationTest(randomPort = true)
public class GlobalExceptionHandlingFilterTest {

    /**
     * The annotation's status, 409, is what the response should carry when this escapes the filter
     * for a path no controller maps.
     */
    @ResponseStatus(HttpStatus.CONFLICT)
    static class ConflictException extends RuntimeException {
    }

    @Configuration
    @EnableAutoConfiguration
    @Import(ErrorConfiguration.class)
    @RestController
    static class Application {

        @RequestMapping("/boom")
        public String boom() {
            // Never runs, since the filter throws before the request gets here; the mapping lets
            // the handler of this controller be found for /boom.
            return "not reached";
        }

        @ExceptionHandler(IllegalStateException.class)
        public ResponseEntity<String> handle(IllegalStateException e) {
            // Status 418 and the "handled " prefix make it plain in the assertion that this
            // handler, not a default error response, produced the reply.
            return new ResponseEntity<String>("handled " + e.getMessage(), HttpStatus.I_AM_A_TEAPOT);
        }

        @Bean
        public FilterRegistrationBean throwingFilter() {
            // Every path throws here, so no request in these tests reaches a controller; only the
            // URI decides which exception is raised.
            FilterRegistrationBean registration = new FilterRegistrationBean(new OncePerRequestFilter() {
                @Override
                protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
                        throws ServletException, IOException {
                    if (request.getRequestURI().equals("/boom")) {
                        throw new IllegalStateException("in filter");
                    }
                    if (request.getRequestURI().equals("/unhandled")) {
                        throw new UnsupportedOperationException("no resolver handles this");
                    }
                    throw new ConflictException();
                }
            });
            // The order fixes where this filter sits among the other registered filters.
            registration.setOrder(0);
            return registration;
        }
    }

    /**
     * Spring Boot sets local.server.port once the embedded server has started on the random port
     * that randomPort = true asks for.
     */
    @Value("${local.server.port}")
    private int port;

    /**
     * TestRestTemplate does not throw on 4xx and 5xx responses, so error statuses can be asserted
     * directly.
     */
    private final TestRestTemplate rest = new TestRestTemplate();

    @Test
    public void anExceptionInTheFilterChainReachesTheHandlerOfTheMappedController() {
        ResponseEntity<String> response = rest.getForEntity("http://localhost:" + port + "/boom", String.class);
        assertEquals(HttpStatus.I_AM_A_TEAPOT, response.getStatusCode());
        assertEquals("handled in filter", response.getBody());
    }

    @Test
    public void aResponseStatusExceptionGivesItsStatus() {
        // /unmapped has no controller mapping, so only the ConflictException from the filter can
        // supply the status.
        ResponseEntity<String> response = rest.getForEntity("http://localhost:" + port + "/unmapped", String.class);
        assertEquals(HttpStatus.CONFLICT, response.getStatusCode());
    }

    @Test
    public void anExceptionThatNoResolverHandlesIsNotLost() {
        // UnsupportedOperationException carries no status and no handler matches it, so the
        // expected result is a 500 rather than a dropped connection or empty reply.
        ResponseEntity<String> response = rest.getForEntity("http://localhost:" + port + "/unhandled", String.class);
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, response.getStatusCode());
    }
}
