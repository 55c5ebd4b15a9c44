/*
 * Declares an empty Requests class with no fields or methods.
 */
package utils;

public class Requests {

}
