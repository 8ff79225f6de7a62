package welsara;

/**
 * Declares no members of its own; subclasses get only the type.
 */
class ComponentBase {
}
