/*
 * Stand-in for com.taltelin.commons.item.dao.ws.CaseItemWsDao of the maker's item library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.item.dao.ws;

public class CaseItemWsDao {
}
