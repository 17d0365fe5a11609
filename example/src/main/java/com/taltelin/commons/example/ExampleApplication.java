package com.taltelin.commons.example;

import com.taltelin.commons.security.SecurityBean;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * An application using the taltelin commons: its sign-on, error filter and async come from the auto-configuration.
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * @return the signed-on user
     */
    @RequestMapping("/user")
    public SecurityBean user() {
        return new SecurityBean();
    }
}
