package welsara;

final class NoOpTask
   extends ConstantStrings {
}
