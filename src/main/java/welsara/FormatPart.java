package welsara;

// One step of a punishment template: the template hands out its steps in order (FormatToken.elementAt).
final class FormatPart {
}
