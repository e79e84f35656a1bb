package com.lanvevan.interior_price.data;

import java.io.Serializable;

/**
 * Holds only uid, which stays null until it is assigned.
 */
public class Data_contract_pay implements Serializable {
    public String uid;
}
