/*
 * Stand-in for com.taltelin.commons.sharepoint.lists.ws.ListsSoap of the maker's sharepoint library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.sharepoint.lists.ws;

public interface ListsSoap {
}
