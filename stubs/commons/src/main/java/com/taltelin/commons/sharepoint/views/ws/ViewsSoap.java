/*
 * Stand-in for com.taltelin.commons.sharepoint.views.ws.ViewsSoap of the maker's sharepoint library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.sharepoint.views.ws;

public interface ViewsSoap {
}
