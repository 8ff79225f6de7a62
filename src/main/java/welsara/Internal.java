package welsara;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class as meant for this plug-in's own use only.
 */
@Retention(RetentionPolicy.CLASS)
@interface Internal {
}
