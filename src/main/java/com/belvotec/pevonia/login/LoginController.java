/*
 * Declares an empty class with no fields or methods.
 */
package com.belvotec.pevonia.login;

public class LoginController {
}
