/*
 * Stand-in for com.taltelin.commons.distribution.dao.ws.StoreDistributionWebServiceDao of the maker's distribution library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.distribution.dao.ws;

public class StoreDistributionWebServiceDao {
}
