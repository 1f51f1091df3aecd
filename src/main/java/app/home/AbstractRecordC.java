/*
 * Abstract base class with no fields, methods or constructors of its own.
 */
package app.home;

public abstract class AbstractRecordC {

}
