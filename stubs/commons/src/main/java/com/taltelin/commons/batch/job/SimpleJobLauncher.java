/*
 * Stand-in for com.taltelin.commons.batch.job.SimpleJobLauncher of the maker's batch library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.batch.job;

public class SimpleJobLauncher {
}
