/*
 * Declares an empty final class with no fields or methods.
 */
package app.state.map;

public final class LoadStateMapping {
}
