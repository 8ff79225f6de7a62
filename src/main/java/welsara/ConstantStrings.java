package welsara;

// Base of the compiled singleton tasks; carries no state.
abstract class ConstantStrings {
}
