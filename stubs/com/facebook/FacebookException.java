/* Stand-in for the Facebook SDK's FacebookException: the error a FacebookCallback may be given. */
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
