/*
 * Checked exception type that declares no members of its own.
 */
package paytm.assist.config;

public final class AssistException extends Exception {}
