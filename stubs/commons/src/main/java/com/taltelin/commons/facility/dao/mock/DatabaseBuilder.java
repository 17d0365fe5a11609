/*
 * Stand-in for com.taltelin.commons.facility.dao.mock.DatabaseBuilder of the maker's facility library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.facility.dao.mock;

public class DatabaseBuilder {
}
