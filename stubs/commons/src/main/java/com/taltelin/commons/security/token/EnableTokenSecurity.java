/*
 * Stand-in for com.taltelin.commons.security.token.EnableTokenSecurity of the maker's security library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.security.token;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnableTokenSecurity {
}
