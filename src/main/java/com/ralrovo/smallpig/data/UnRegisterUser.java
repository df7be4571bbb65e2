/*
 * Declares no fields or methods; it is an empty type.
 */
package com.ralrovo.smallpig.data;

public class UnRegisterUser {
}
