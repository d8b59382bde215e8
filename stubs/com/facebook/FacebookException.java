/*
 * Plain stand-in for a class of the Facebook Android SDK (com.facebook), with only the members
 * this project calls. It signs nobody in: every login ends cancelled.
 */
package com.facebook;

/** A Facebook SDK failure. */
public class FacebookException extends RuntimeException {
}
