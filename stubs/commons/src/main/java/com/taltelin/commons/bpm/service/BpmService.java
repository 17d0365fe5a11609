/*
 * Stand-in for com.taltelin.commons.bpm.service.BpmService of the maker's bpm library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.bpm.service;

public class BpmService {
}
