/*
 * Stand-in for com.taltelin.commons.mom.service.SimpleMomService of the maker's mom library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.mom.service;

public class SimpleMomService {
}
