package welsara;

/** What kind of input a ChatHandler receives: a chat line (PRIMARY) or a command line. */
enum InputKind {
   PRIMARY,
   /**
    * COMMAND covers a command line typed while the handler waits.
    */
   COMMAND;
}
