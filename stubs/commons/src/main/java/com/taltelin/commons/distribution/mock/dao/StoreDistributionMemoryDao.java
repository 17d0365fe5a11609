/*
 * Stand-in for com.taltelin.commons.distribution.mock.dao.StoreDistributionMemoryDao of the maker's distribution library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.distribution.mock.dao;

public class StoreDistributionMemoryDao {
}
