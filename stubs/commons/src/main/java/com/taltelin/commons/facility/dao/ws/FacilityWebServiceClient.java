/*
 * Stand-in for com.taltelin.commons.facility.dao.ws.FacilityWebServiceClient of the maker's facility library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.facility.dao.ws;

public class FacilityWebServiceClient {
}
