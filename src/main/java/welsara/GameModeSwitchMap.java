package welsara;

// Compiler-generated switch map holder.
final class GameModeSwitchMap {
}
