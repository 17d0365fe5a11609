/*
 * Stand-in for com.taltelin.commons.storedelivery.service.StoreDeliveryGatewayServiceImpl of the maker's storedelivery library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.storedelivery.service;

public class StoreDeliveryGatewayServiceImpl {
}
