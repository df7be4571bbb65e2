/*
 * Account type and balance, both strings; the class itself never assigns either field.
 */
package com.ralrovo.smallpig.data;

public class AccountItem {
    private String accountType;
    private String accountBalance;

    public String getAccountType() {
        return accountType;
    }

    public String getAccountBalance() {
        return accountBalance;
    }
}
