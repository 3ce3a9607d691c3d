package com.weldaza.fma.model;

/**
 * This class doesn't really do anything, its just an alias for GetClientsResponse since GetClientAccountBalances
 * also has a Client
 */
public class GetClientAccountBalancesResponse extends GetClientsResponse {

}
