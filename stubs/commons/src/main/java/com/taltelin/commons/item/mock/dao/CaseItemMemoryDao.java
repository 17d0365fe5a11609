/*
 * Stand-in for com.taltelin.commons.item.mock.dao.CaseItemMemoryDao of the maker's item library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.item.mock.dao;

public class CaseItemMemoryDao {
}
