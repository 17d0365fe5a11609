/*
 * Stand-in for com.taltelin.commoms.confluence.ws.ConfluenceSoapService of the maker's confluence library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commoms.confluence.ws;

public interface ConfluenceSoapService {
}
